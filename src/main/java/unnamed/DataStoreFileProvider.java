/*
 * Supplies on demand the file that backs a named preferences store: for the name "settings" it
 * returns <files dir>/datastore/settings.preferences_pb.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class DataStoreFileProvider extends LambdaBase
        implements Action {

    final Context applicationContext;
    final PreferenceStoreSpec owner;

    public DataStoreFileProvider(Context context, PreferenceStoreSpec owner) {
        super(0);
        this.applicationContext = context;
        this.owner = owner;
    }

    @Override
    @NotNull
    public final File invoke() {
        Context context = this.applicationContext;
        String name = owner.name;
        context.getClass();
        String fileName = name.concat(".preferences_pb");

        // The directory comes from the application context, not from the Context passed in.
        return new File(context.getApplicationContext().getFilesDir(), "datastore/".concat(fileName));
    }
}
