/*
 * Starts an activity from a given one through a singleton, optionally attaching one extra under a
 * caller-chosen key. A null activity does nothing, and a null or unsupported extra value is left
 * out.
 */
package com.lannenex.jikai.manager;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

public class JumpActivityManager {

    /**构造器私有化，使得该类无法在外部通过new 进行实例化*/
    private JumpActivityManager(){
    }
    /**单例模式*/
    private static class Holder {
        private static final JumpActivityManager SINGLETON = new JumpActivityManager();
    }

    public static JumpActivityManager getInstance() {
        return Holder.SINGLETON;
    }

    public void toActivity(Activity activity, Class<?> aCls) {
        toActivity(activity, aCls, null, null);
    }


    public void toActivity(Activity activity, Class<?> aCls, String key, Object object) {

        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, aCls);

        // String is tested before Serializable, although String is also Serializable, so strings
        // go through the String overload and receivers can read them with getStringExtra.
        if(object instanceof String){
            intent.putExtra(key, (String)object);
        }else if(object instanceof Serializable){
            intent.putExtra(key, (Serializable) object);
        }
        activity.startActivity(intent);
    }

}
