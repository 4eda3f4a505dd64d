/*
 * Reads one property's value from an object by reflection, for a property writer described by
 * name, ordinal, features, format, label and type. accessMode picks the route: 0 reads the field
 * directly, and any other value calls the getter method. Reflection failures are logged under the
 * property name and produce null.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public final class FieldValueGetter extends PropertyWriter{

    /**
     * 0 selects direct field access; every other value selects the getter method.
     */
    public final int accessMode;

    public FieldValueGetter(String name, int ordinal, long features, String format, String label, Type fieldType, Class<?> fieldClass, Field field, Method method, int accessMode) {
        super(name, ordinal, features, format, label, fieldType, fieldClass, field, method);
        this.accessMode = accessMode;
    }

    @Override
    public final Object getFieldValue(Object target) {
        Object value;
        switch(this.accessMode) {
            case 0:
                try {
                    value = field.get(target);
                } catch (IllegalArgumentException e) {
                    ErrorLog.logError("field.get error, ", this.name, e);
                    value = null;
                } catch (IllegalAccessException e) {
                    ErrorLog.logError("field.get error, ", this.name, e);
                    value = null;
                }
                break;
            default:
                try {
                    // InvocationTargetException, raised when the getter itself throws, is caught
                    // here as well and also yields null.
                    value = method.invoke(target);
                } catch (IllegalArgumentException e) {
                    ErrorLog.logError("invoke getter method error, ", this.name, e);
                    value = null;
                } catch (IllegalAccessException e) {
                    ErrorLog.logError("invoke getter method error, ", this.name, e);
                    value = null;
                } catch (InvocationTargetException e) {
                    ErrorLog.logError("invoke getter method error, ", this.name, e);
                    value = null;
                }
                break;
        }

        return value;
    }

}
