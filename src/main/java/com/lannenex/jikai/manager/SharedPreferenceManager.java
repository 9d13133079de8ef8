/*
 * Stores the API server address and a first-launch flag in the "jikai_config" shared preferences
 * through SPUtil, using the application context from ContextUtil. saveApiUrl writes the domain,
 * the port and a combined URL under separate keys, and getUrl reads one of them back by a type
 * constant.
 */
package com.lannenex.jikai.manager;

import android.text.TextUtils;

import com.lannenex.jikai.constants.Constant;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.SPUtil;

public class SharedPreferenceManager {
    private SharedPreferenceManager() {
    }

    private static class Holder {
        private static final SharedPreferenceManager SINGLETON = new SharedPreferenceManager();
    }

    public static SharedPreferenceManager getInstance() {
        return SharedPreferenceManager.Holder.SINGLETON;
    }

    public void saveApiUrl(String domain,String portNum){
        // Spaces are removed only from the combined value. A domain with a trailing space is
        // stored with that space under its own key but without it inside API_URL.
        String apiUrl = ("http://"+domain+":"+portNum).replace(" ", "");
        SPUtil.savaToShared(ContextUtil.getContext(),"jikai_config", Constant.Sp.API_DOMAIN_NAME,domain);
        SPUtil.savaToShared(ContextUtil.getContext(),"jikai_config", Constant.Sp.API_PORT_NUM,portNum);
        SPUtil.savaToShared(ContextUtil.getContext(),"jikai_config", Constant.Sp.API_URL,apiUrl);

    }

    /**
     * An unknown type returns "". A null type throws. The empty checks below have no effect.
     */
    public String getUrl(String type) {
        String urlStr = "";
        // The type is compared with equals, so a null type fails here before any read.
        if(type.equals(Constant.urlType.apiUrl)){
            urlStr = SPUtil.getShareStr(ContextUtil.getContext(), "jikai_config", Constant.Sp.API_URL);
            if(TextUtils.isEmpty(urlStr)){
            }
        }else if(type.equals(Constant.urlType.apiDomin)){
            urlStr = SPUtil.getShareStr(ContextUtil.getContext(), "jikai_config", Constant.Sp.API_DOMAIN_NAME);
            if(TextUtils.isEmpty(urlStr)){
            }
        }else if(type.equals(Constant.urlType.apiPort)){
            urlStr = SPUtil.getShareStr(ContextUtil.getContext(), "jikai_config", Constant.Sp.API_PORT_NUM);
            if(TextUtils.isEmpty(urlStr)){
            }
        }
        return urlStr;

    }

    /**
     * Only ever stores true. Nothing shown here clears the flag.
     */
    public void saveFirstApply(){
        SPUtil.savaToShared(ContextUtil.getContext(),"jikai_config", Constant.Sp.FIRST_APPLY,true);
    }

    /**
     * True once saveFirstApply has run. Before that, the value is whatever SPUtil returns for a
     * missing key.
     */
    public boolean getFirstApply() {
       return SPUtil.getShareBoolean(ContextUtil.getContext(), "jikai_config", Constant.Sp.FIRST_APPLY);
    }
}
