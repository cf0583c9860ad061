/*
 * Keeps two private SharedPreferences files, a config store and a persistent store, behind one
 * lazily created singleton. initInstance must run with a Context before getInstance, which returns
 * null until then; later initInstance calls return the first instance and ignore their Context.
 * Each typed getter has a two-argument form that reads the config store and a three-argument form
 * whose flag selects the persistent store. The login helpers read and clear a token string kept in
 * the config store.
 */
package com.braveno.vmall.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpHelper {
    public final static String CONFIG_SP_NAME = "mall_config";
    public final static String PERSISTENT_SP_NAME = "mall_persistent";

    /**
     * configSp backs the default getters and the token; persistentSp is read only when a caller
     * passes persistent=true or asks for it directly.
     */
    private SharedPreferences configSp, persistentSp;
    private static SpHelper instance;

    private SpHelper(Context context) {
        configSp = context.getSharedPreferences(CONFIG_SP_NAME, Context.MODE_PRIVATE);
        persistentSp = context.getSharedPreferences(PERSISTENT_SP_NAME, Context.MODE_PRIVATE);
    }

    public static SpHelper initInstance(Context context) {
        if (instance == null) {
            instance = new SpHelper(context);
        }

        return instance;
    }

    public static SpHelper getInstance() {
        return instance;
    }

    public SharedPreferences.Editor getConfigEditor() {
        return configSp.edit();
    }

    /**
     * Returns the persistent store, the same file that getPersistentEditor edits, not the config
     * store.
     */
    public SharedPreferences getSharedPreferences() {
        return persistentSp;

    }

    public SharedPreferences.Editor getPersistentEditor() {
        return persistentSp.edit();
    }

    public String getString(String key, String def) {
        return getString(key, def, false);
    }

    public String getString(String key, String def, boolean persistent) {
        if (persistent) {
            return persistentSp.getString(key, def);
        }
        return configSp.getString(key, def);
    }

    public int getInt(String key, int def) {
        return getInt(key, def, false);
    }

    public int getInt(String key, int def, boolean persistent) {
        if (persistent) {
            return persistentSp.getInt(key, def);
        }
        return configSp.getInt(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return getBoolean(key, def, false);
    }

    public boolean getBoolean(String key, boolean def, boolean persistent) {
        if (persistent) {
            return persistentSp.getBoolean(key, def);
        }

        return configSp.getBoolean(key, def);
    }

    public long getLong(String key, long def) {
        return getLong(key, def, false);
    }

    public long getLong(String key, long def, boolean persistent) {
        if (persistent) {
            return persistentSp.getLong(key, def);
        }
        return configSp.getLong(key, def);
    }

    public float getFloat(String key, float def) {
        return getFloat(key, def, false);
    }

    public float getFloat(String key, float def, boolean persistent) {
        if (persistent) {
            return persistentSp.getFloat(key, def);
        }

        return configSp.getFloat(key, def);
    }

    public String getToken(){
        return getString(Constant.KEY_SP_TOKEN,"");
    }

    /**
     * Logged in means the token read from the config store, with "" as default, is non-empty, so a
     * missing key and a cleared token both give false.
     */
    public  boolean hasLogin(){
        return !getString(Constant.KEY_SP_TOKEN,"").equals("");
    }

    /**
     * 是否为分销商
     * @return boolean
     */
    public  boolean isDistributor(){
        // User type 1 marks a distributor; a missing key defaults to 0 and gives false.
        return getInt(Constant.KEY_USER_TYPE,0)==1;
    }

    /**
     * Writes an empty token instead of removing the key, which hasLogin treats the same as absent;
     * apply() saves asynchronously.
     */
    public  void setNotLogin(){
        SharedPreferences.Editor  mSpEditor=SpHelper.getInstance().getConfigEditor();
        mSpEditor.putString(Constant.KEY_SP_TOKEN,"");
        mSpEditor.apply();
    }
}
