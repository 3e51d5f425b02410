/*
 * A plain data holder whose public fields carry a session's event lists, an auth token, device
 * details and several string lists; only e, auth and additional start non-null, the rest stay null
 * until assigned. Additional reads device and locale details from the platform when it is built.
 */
package com.evvario.android.evvarioAPI.json;

import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class EvvarioSession {

    public HashMap<String, ArrayList<EvvarioEvent>> e = new HashMap<String, ArrayList<EvvarioEvent>>();

    public Auth auth = new Auth();
    public Additional additional = new Additional();
    public List<String> p;
    public ArrayList<String> update;
    public String pipeId;
    public Pipe pipe;
    public List<String> s;
    
    public static class Pipe{
    	public VOne v1 = new VOne();
    	
    	public static class VOne{
    		public String i;
    		public String b;
    	}
    }

    public static class Auth {
        public String token;
    }
    
    public static class Additional {
        /**
         * Field initializers run before either constructor body, so these values reflect the
         * device and default locale at the moment an Additional is created.
         */
        public String deviceBuild = Build.DISPLAY;
        public String deviceType = Build.HARDWARE;
        public String deviceModel = Build.MODEL;
        public String openudid;
        public String deviceSerial = "";
        public String androidVersion = Build.VERSION.RELEASE;
        public String deviceBrand = Build.BRAND;
        public String deviceLanguage = Locale.getDefault().getLanguage();

        /**
         * The no-argument form leaves openudid null; both constructors read the serial only on
         * GINGERBREAD or later, since Build.SERIAL does not exist on older releases.
         */
        public Additional() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                deviceSerial = Build.SERIAL;
            }
        }

        public Additional(String openudid) {
            this.openudid = openudid;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                deviceSerial = Build.SERIAL;
            }
        }
    }
}
