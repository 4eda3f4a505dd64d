package com.ap.drabelio.hot.reload;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.alipay.mobile.security.bio.service.BioService;

/**
 * Skinnable UI values: a value is looked up by its key among the app's resources, and the given
 * resource id is used when no resource has that name.
 */
public class ViewLoadService extends BioService {

    private int resolve(String key, String type, int resId) {
        Context context = mContext;
        if (key != null) {
            int id = context.getResources().getIdentifier(key, type, context.getPackageName());
            if (id != 0) {
                return id;
            }
        }
        return resId;
    }

    public String getString(String key, int resId) {
        try {
            return mContext.getString(resolve(key, "string", resId));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public int getColor(String key, int resId) {
        return mContext.getResources().getColor(resolve(key, "color", resId), mContext.getTheme());
    }

    public Drawable getDrawable(String key, int resId) {
        try {
            return mContext.getResources().getDrawable(resolve(key, "drawable", resId), mContext.getTheme());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public boolean getBoolean(String key, int resId) {
        return mContext.getResources().getBoolean(resolve(key, "bool", resId));
    }
}
