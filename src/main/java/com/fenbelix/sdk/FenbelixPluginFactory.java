/*
 * Reads a plugin description from a bundled XML asset into static fields, then uses reflection to
 * build the adapter class that description names. loadPluginInfo must run before getPlugin,
 * because getPlugin falls back to the template adapter whenever the plugin name is still null or
 * empty. FenbelixSDKHelper.init and FenbelixSDKHelper.onCreate call the two methods in that order.
 * The authorization URL and the token flag loaded here are read back later through the getters.
 * All configuration lives in static fields, so a later load overwrites what an earlier one set.
 */
package com.fenbelix.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FenbelixPluginFactory {
	
    /**
     * Used when no plugin name is configured; like any plugin class, it must declare a constructor
     * that takes exactly one Activity.
     */
    private static final String DEFAULT_PLUGIN_CLASS = "com.fenbelix.sdk.FenbelixSDKTemplateAdapter";
	private static FenbelixPluginFactory instance;

    /**
     * Filled by loadPluginInfo from attributes of the plugin element; each string is null when its
     * attribute is missing.
     */
    private static String pluginName;
    private static String authUrl;
    /**
     * Starts false, and a plugin element without the getTokenByGame attribute leaves the previous
     * value unchanged.
     */
    private static boolean getTokenByGame;
    private static String signKey;

    public static FenbelixPluginFactory getInstance(){
        if(null == instance) {
            instance = new FenbelixPluginFactory();
        }
        return instance;
    }

    private FenbelixPluginFactory() {

    }

    /**
     * Resolves the configured class name, or the default one, and builds it through its Activity
     * constructor. Returns null when the class cannot be found. It also returns null when
     * construction throws, but only after logging the error and showing two toasts on the helper's
     * activity.
     */
    public FenbelixSDKAdapter getPlugin() {
        Class<?> clz = null;
        FenbelixSDKAdapter obj = null;
        try {
            String pName = DEFAULT_PLUGIN_CLASS;
            // For example, a null or "" pluginName loads FenbelixSDKTemplateAdapter.
            if (null != pluginName && !pluginName.equals("")) {
                pName = pluginName;
            }
            clz = Class.forName(pName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        try {
            Constructor<?> cons;
            // Passes the activity stored by FenbelixSDKHelper.init, so init must have run before
            // this method.
            cons = clz.getDeclaredConstructor(Activity.class);
            obj = (FenbelixSDKAdapter)cons.newInstance(
                    FenbelixSDKHelper.getInstance().getContext());
            if (null == obj) {
                cons = Class.forName(DEFAULT_PLUGIN_CLASS).getDeclaredConstructor(Activity.class);
                obj = (FenbelixSDKAdapter)cons.newInstance(FenbelixSDKHelper.getInstance().getContext());
                Log.d("FenbelixSDK", "plugin not found:"+pluginName);
            } else {
            	Log.d("FenbelixSDK", "init Plugin suc:"+pluginName);
            }
            return obj;
        } catch (Throwable e) {
        	Toast.makeText(FenbelixSDKHelper.getInstance().getContext(), 
        			"init plugin fail:"+pluginName, Toast.LENGTH_LONG).show();
        	e.printStackTrace();
        	Log.e("FenbelixSDK", "init plugin fail:"+pluginName+" reason:"+e);
        	Toast.makeText(FenbelixSDKHelper.getInstance().getContext(), 
        			"init plugin return null", Toast.LENGTH_SHORT).show();
        	Log.e("FenbelixSDK", "init plugin return null");
        	return null;
        }
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public boolean getTokenByGame() {
        return getTokenByGame;
    }

    /**
     * Reads the asset text through FenbelixSDKUtil and walks it with a pull parser until
     * END_DOCUMENT. If the asset is missing, the fields keep their previous values.
     */
    public void loadPluginInfo(Context context) {
        String plugin_xml = FenbelixSDKUtil.getAssetConfigs(context, "fenbelix_plugin_config.xml");
        if (null == plugin_xml) {
            Log.e("FenbelixSDK", "fail to load fenbelix_plugin_config.xml");
            return;
        }
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(plugin_xml));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Only start tags named plugin are read. If several appear, the last one
                        // wins, because each overwrites all three string fields.
                        if("plugin".equals(parser.getName())) {
                            pluginName = parser.getAttributeValue(null, "pluginName");
                            authUrl = parser.getAttributeValue(null, "authUrl");
                            signKey = parser.getAttributeValue(null, "signKey");
                            String token_by_game = parser.getAttributeValue(null, "getTokenByGame");
                            // Only the exact, case-sensitive value "true" sets the flag; any other
                            // present value clears it.
                            if (token_by_game != null) {
                                getTokenByGame = token_by_game.equals("true");
                            }
                            Log.d("FenbelixSDK", "Curr Supported Plugin: "
                                    + " name:" + pluginName);
                            Log.d("FenbelixSDK", "auth url: " + authUrl);
                            Log.d("FenbelixSDK", "getTokenByGame: " + getTokenByGame);
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }
    }
}
