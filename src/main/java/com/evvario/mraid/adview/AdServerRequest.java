/*
 * Collects the query parameters of an ad request in a thread-safe map keyed by fixed parameter
 * names, with setters that check or drop input and getters that fall back to defaults when a key
 * is absent. Most setters ignore null and return this so calls can be chained, while the size
 * setters remove their key on null. Several getters derive fallbacks from the device: screen size
 * and density from the default display, orientation from the current configuration, model from
 * Build, user agent from the http.agent property and the OpenUDID from OpenUDID_manager. The
 * display and orientation fallbacks cast the stored context to Activity, so they need an Activity
 * context whenever their key was never set.
 */
package com.evvario.mraid.adview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.OpenUDID.OpenUDID_manager;

public abstract class AdServerRequest implements AdServerRequestInterface
{
    /**
     * Key for the OpenUDID value; it is the one key that is public and static, and both
     * setOpenUDID and setOpenudid write under it.
     */
    public static final String  parameter_openudid = "openudid";
    /**
     * context of the activity, used for display metrics and orientation
     */
    private Context appContext;
    /**
     * width of the ad
     */
    public int sizeX = -1;
    /**
     * height of the ad
     */
    public int sizeY = -1;
    /**
     * Collection of custom parameters of the request.
     */
    private Hashtable<String, Object> customParameters;
    /**
     * timeout in milliseconds
     */
    public int timeout = 3000;
    /**
     * Private store for the query-parameters of the ad request.
     */
    protected Map<String, String> parameters = new ConcurrentHashMap<String, String>();

    /**
     * Protected, like parameter_zone, so subclasses can read the secret and zone directly from the
     * protected parameters map.
     */
    protected final String parameter_secret = "secret";
    /**
     * zone ID of the zone from where the ad request should be performed.
     */
    protected final String parameter_zone = "zone";

    /**
     * Keys of the parameters map; each getter and setter pair uses the same constant, so changing
     * a string here changes the name under which that value is held.
     */
    private final String parameter_adtype = "adtype";
    private final String parameter_orientation = "orientation";
    private final String parameter_screenwidth = "screenwidth";
    private final String parameter_screenheight = "screenheight";
    private final String parameter_scale = "scale";
    private final String parameter_latitude = "latitude";
    private final String parameter_longitude = "longitude";
    private final String parameter_rad = "rad";
    private final String parameter_useragent = "useragent";
    private final String parameter_devicemodel = "devicemodel";
    private final String parameter_connection = "connection";
    private final String parameter_idx = "idx";
    private final String parameter_idx2 = "idx2";
    private final String parameter_gender = "gender";
    private final String parameter_minwidth = "minwidth";
    private final String parameter_maxwidth = "maxwidth";
    private final String parameter_widthoptional = "widthoptional";
    private final String parameter_minheight = "minheight";
    private final String parameter_maxheight = "maxheight";
    private final String parameter_heightoptional = "heightoptional";
    private final String parameter_align = "align";
    private final String parameter_close = "close";
    private final String parameter_browser = "browser";
    private final String parameter_sdkversion = "sdkversion";
    private final String parameter_country = "country";
    private final String parameter_region = "region";
    private final String parameter_city = "city";
    private final String parameter_area = "area";
    private final String parameter_zip = "zip";
    private final String parameter_carrier = "carrier";
    private final String parameter_income = "income";



    /**
     * Creates a new AdServerRequest
     */
    public AdServerRequest(final Context context)
    {
        // Only stores the context; no parameter is filled in here, so every getter returns its
        // default or fallback until a setter runs.
        appContext = context;
    }
    /**
     * Returns the default only when value is null; a non-numeric string makes Float.parseFloat
     * throw NumberFormatException to the caller. For example "1.5" gives 1.5, and null with
     * default 0 gives 0.
     */
    private Float getFloatParameter( String value, Float default_value )
    {
        Float result = default_value;
        if ( value != null )
            result = Float.parseFloat(value);
        return result;
    }
    /**
     * Same rule for integers: "12" gives 12, null gives the default, and "12.0" or "abc" throws
     * NumberFormatException.
     */
    private Integer getIntParameter( String value, Integer default_value )
    {
        Integer result = default_value;
        if ( value != null )
            result = Integer.parseInt(value);
        return result;
    }

    /**
     * Returns null when no adtype was stored; unlike getAlign there is no default.
     */
    public String getAdtype()
    {
        // The map is already concurrent; locking on it as well makes each check-then-get in the
        // getters atomic with respect to setters that lock the same object.
        synchronized (parameters)
        {
            return parameters.get(parameter_adtype);
        }
    }

    /**
     * Falls back to "center" when no alignment was stored.
     */
    public String getAlign()
    {
        String result;
        synchronized(parameters)
        {
            // Doing both lookups inside the lock keeps a put under the same lock from changing the
            // value between the null check and the read.
            if(parameters.get(parameter_align) != null)
            {
                result = parameters.get(parameter_align);
            }
            else
            {
                result = "center";
            }
        }
        return result;
    }

    /**
     * The else branch returns null, the same as a plain get would; getCarrier, getCity,
     * getCountry, getIncome, getRegion and getZip follow this pattern.
     */
    public String getArea()
    {
        String result;
        synchronized(parameters)
        {
            if(parameters.get(parameter_area) != null)
            {
                result = parameters.get(parameter_area);
            }
            else
            {
                result = null;
            }
        }
        return result;
    }

    /**
     * Defaults to "app" when unset.
     */
    public String getBrowser()
    {
        String result;
        synchronized(parameters)
        {
            if(parameters.get(parameter_browser) != null)
            {
                result = parameters.get(parameter_browser);
            }
            else
            {
                result = "app";
            }
        }
        return result;
    }

    public String getCarrier()
    {
        String result;
        synchronized(parameters)
        {
            if(parameters.get(parameter_carrier) != null)
            {
                result = parameters.get(parameter_carrier);
            }
            else
            {
                result = null;
            }
        }
        return result;
    }

    public String getCity()
    {
        String result;
        synchronized(parameters)
        {
            if(parameters.get(parameter_city) != null)
            {
                result = parameters.get(parameter_city);
            }
            else
            {
                result = null;
            }
        }
        return result;
    }

    /**
     * Defaults to the string "false", not a Boolean.
     */
    public String getClose()
    {
        String result;
        synchronized(parameters)
        {
            if(parameters.get(parameter_close) != null)
            {
                result = parameters.get(parameter_close);
            }
            else
            {
                result = "false";
            }
        }
        return result;
    }

    /**
     * With no stored value the result is fixed descriptive text rather than null, so a caller
     * checking for null never sees an unset connection.
     */
    public String getConnection()
    {
        String result;
        synchronized(parameters)
        {
            if(parameters.get(parameter_connection) != null)
            {
                result = parameters.get(parameter_connection);
            }
            else
            {
                //TODO write a evaluation for connection type
                result = "connection type not supported yet";
            }
        }
        return result;
    }

    public String getCountry()
    {
        String result;
        synchronized(parameters)
        {
            if(parameters.get(parameter_country) != null)
            {
                result = parameters.get(parameter_country);
            }
            else
            {
                result = null;
            }
        }
        return result;
    }

    /**
     * Returns the table by reference, null until setCustomParameters runs; it is not guarded by
     * the parameters lock.
     */
    public Hashtable<String, Object> getCustomParameters()
    {
        return customParameters;
    }

    /**
     * Falls back to Build.MODEL, read at call time.
     */
    public String getDevicemodel()
    {
        String result;
        synchronized(parameters)
        {
            if(parameters.get(parameter_devicemodel) != null)
            {
                result = parameters.get(parameter_devicemodel);
            }
            else
            {
                result = Build.MODEL;
            }
        }
        return result;
    }

    public String getGender()
    {
        synchronized (parameters)
        {
            return parameters.get(parameter_gender);
        }
    }

    /**
     * Defaults to "true"; setHeightoptional and setWidthoptional store any non-null string
     * unchecked.
     */
    public String getHeightoptional()
    {
        String result;
        synchronized(parameters)
        {
            if(parameters.get(parameter_heightoptional) != null)
            {
                result = parameters.get(parameter_heightoptional);
            }
            else
            {
                result = "true";
            }
        }
        return result;
    }

    /**
     * No default: null until setIdx stores a value.
     */
    public String getIdx()
    {
        synchronized (parameters)
        {
            return parameters.get(parameter_idx);
        }
    }

    /**
     * Reads the idx2 key, which setIdx2 fills independently of idx.
     */
    public String getIdx2()
    {
        synchronized (parameters)
        {
            return parameters.get(parameter_idx2);
        }
    }

    public String getIncome()
    {
        String result;
        synchronized(parameters)
        {
            if(parameters.get(parameter_income) != null)
            {
                result = parameters.get(parameter_income);
            }
            else
            {
                result = null;
            }
        }
        return result;
    }

    /**
     * Only values that passed the range check in setLatitude can be present here, stored as the
     * caller's original text.
     */
    public String getLatitude()
    {
        String result;
        synchronized(parameters)
        {
            if(parameters.get(parameter_latitude) != null)
            {
                result = parameters.get(parameter_latitude);
            }
            else
            {
                result = null;
            }
        }
        return result;
    }

    public String getLongitude()
    {
        String result;
        synchronized(parameters)
        {
            if(parameters.get(parameter_longitude) != null)
            {
                result = parameters.get(parameter_longitude);
            }
            else
            {
                result = null;
            }
        }
        return result;
    }

    /**
     * A stored value came from setMaxheight as the decimal string of a positive int, so the parse
     * default of 0 is not reached. When unset, the result is the default display height in pixels,
     * for example 1920 on a 1080x1920 screen held in portrait.
     */
    public Integer getMaxheight()
    {
        Integer result;
        synchronized(parameters)
        {
            String ho = parameters.get(parameter_maxheight);
            if( ho != null )
            {
                result = getIntParameter( ho, 0 );
            }
            else
            {
                // Metrics are read fresh on every call, so the fallback follows the current
                // rotation rather than a value captured earlier.
                DisplayMetrics metrics = new DisplayMetrics();
                Activity a = ((Activity)appContext);
                Display d = a.getWindowManager().getDefaultDisplay();
                d.getMetrics(metrics);
                result = new Integer( metrics.heightPixels );
            }
        }
        return result;
    }

    /**
     * Same as getMaxheight on the width axis: when unset, a 1080x1920 screen in portrait gives
     * 1080.
     */
    public Integer getMaxwidth()
    {
        Integer result;
        synchronized(parameters)
        {
            String wo = parameters.get(parameter_maxwidth);
            if( wo != null )
            {
                result = getIntParameter( wo, 0 );
            }
            else
            {
                DisplayMetrics metrics = new DisplayMetrics();
                Activity a = ((Activity)appContext);
                Display d = a.getWindowManager().getDefaultDisplay();
                d.getMetrics(metrics);
                result = new Integer( metrics.widthPixels );
            }
        }
        return result;
    }

    /**
     * Defaults to 1 pixel when unset, in line with the setters' rule that stored sizes are greater
     * than zero.
     */
    public Integer getMinheight()
    {
        Integer result;
        synchronized(parameters)
        {
            String ho = parameters.get(parameter_minheight);
            if( ho != null )
            {
                result = getIntParameter( ho, 0 );
            }
            else
            {
                result = new Integer( 1 );
            }
        }
        return result;
    }

    /**
     * Defaults to 1 pixel when unset, like getMinheight.
     */
    public Integer getMinwidth()
    {
        Integer result;
        synchronized(parameters)
        {
            String wo = parameters.get(parameter_minwidth);
            if( wo != null )
            {
                result = getIntParameter( wo, 0 );
            }
            else
            {
                result = new Integer( 1 );
            }
        }
        return result;
    }

    /**
     * Prefers an explicitly stored id, otherwise asks OpenUDID_manager but only once it reports
     * initialized; returns null if neither source has a value.
     */
    public String getOpenUDID()
    {
        String result = null;
        synchronized(parameters)
        {
        	String openudid = parameters.get(parameter_openudid);
        	if (openudid != null)
        	{
        		result = openudid;
        	}
        	else if(OpenUDID_manager.isInitialized())
           	{
           		result = OpenUDID_manager.getOpenUDID();
           	}
        }
        
        return result;
    }

    /**
     * With no stored value, maps the current configuration: ORIENTATION_PORTRAIT gives "portrait",
     * ORIENTATION_LANDSCAPE gives "landscape", and any other value, including undefined, gives
     * "square".
     */
    public String getOrientation()
    {
    	String result;
        synchronized(parameters)
        {
            if(parameters.get(parameter_orientation) != null)
            {
                result = parameters.get(parameter_orientation);
            }
            else
            {
                Activity a = ((Activity)appContext);
                int orientation = a.getResources().getConfiguration().orientation;
                if(orientation == Configuration.ORIENTATION_PORTRAIT)
                {
                	result = "portrait";
                }
                else if(orientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                	result = "landscape";
                }
                else
                {
                	result = "square";
                }
            }
        }
        return result;
    }

    /**
     * Only values that passed the -180 to 180 check in setRad can be present.
     */
    public String getRad()
    {
        String result;
        synchronized(parameters)
        {
            if(parameters.get(parameter_rad) != null)
            {
                result = parameters.get(parameter_rad);
            }
            else
            {
                result = null;
            }
        }
        return result;
    }

    public String getRegion()
    {
        String result;
        synchronized(parameters)
        {
            if(parameters.get(parameter_region) != null)
            {
                result = parameters.get(parameter_region);
            }
            else
            {
                result = null;
            }
        }
        return result;
    }

    /**
     * With nothing stored the result is fixed descriptive text, replaced once setSDKVersion runs.
     */
    public String getSDKVersion()
    {
        String result;
        synchronized(parameters)
        {
            if(parameters.get(parameter_sdkversion) != null)
            {
                result = parameters.get(parameter_sdkversion);
            }
            else
            {
                // TODO Set Version
                result = "SDK version unknown";
            }
        }
        return result;
    }

    /**
     * A stored scale is parsed here, so setScale with a non-numeric string makes this throw
     * NumberFormatException. When unset it returns the display density, for example 2.0 on a 320
     * dpi screen.
     */
    public Float getScale()
    {
        Float result;
        synchronized(parameters)
        {
            String dO = parameters.get(parameter_scale);
            if( dO != null )
            {
                result = getFloatParameter(dO, new Float(0));
            }
            else
            {
                DisplayMetrics metrics = new DisplayMetrics();
                Activity a = ((Activity)appContext);
                Display d = a.getWindowManager().getDefaultDisplay();
                d.getMetrics(metrics);
                result = metrics.density;
            }
        }
        return result;
    }

    /**
     * Returns a Float although the pixel count is an int, so heightPixels 1920 becomes 1920.0.
     */
    public Float getScreenheight()
    {
        Float result;
        synchronized(parameters)
        {
            String ho = parameters.get(parameter_screenheight);
            if( ho != null )
            {
                result = getFloatParameter(ho, new Float(0));
            }
            else
            {
                DisplayMetrics metrics = new DisplayMetrics();
                Activity a = ((Activity)appContext);
                Display d = a.getWindowManager().getDefaultDisplay();
                d.getMetrics(metrics);
                result = new Float( metrics.heightPixels );
            }
        }
        return result;
    }

    /**
     * A stored screenwidth is any non-null string accepted by setScreenwidth, so text such as
     * "wide" makes Float.parseFloat throw here; the fallback is widthPixels as a Float.
     */
    public Float getScreenwidth()
    {
        Float result;
        synchronized(parameters)
        {
            String wo = parameters.get(parameter_screenwidth);
            if( wo != null )
            {
                result = getFloatParameter(wo, new Float(0));
            }
            else
            {
                DisplayMetrics metrics = new DisplayMetrics();
                Activity a = ((Activity)appContext);
                Display d = a.getWindowManager().getDefaultDisplay();
                d.getMetrics(metrics);
                result = new Float( metrics.widthPixels );
            }
        }
        return result;
    }

    /**
     * No default: null until setSecret stores a value.
     */
    public String getSecret()
    {
        synchronized (parameters)
        {
            return parameters.get(parameter_secret);
        }
    }

    /**
     * Calls getAdserverURL twice, once for the lock object and once for the result; a null return
     * makes the synchronized statement throw NullPointerException.
     */
    public String getUrl()
    {
        synchronized(getAdserverURL())
        {
            return getAdserverURL();
        }
    }

    /**
     * Falls back to the http.agent system property, and System.getProperty returns null when that
     * property is not set.
     */
    public String getUseragent()
    {
        String result;
        synchronized(parameters)
        {
            if(parameters.get(parameter_useragent) != null)
            {
                result = parameters.get(parameter_useragent);
            }
            else
            {
                result = System.getProperty("http.agent");
            }
        }
        return result;
    }

    public String getWidthoptional()
    {
        String result;
        synchronized(parameters)
        {
            if(parameters.get(parameter_widthoptional) != null)
            {
                result = parameters.get(parameter_widthoptional);
            }
            else
            {
                result = "true";
            }
        }
        return result;
    }

    public String getZip()
    {
        String result;
        synchronized(parameters)
        {
            if(parameters.get(parameter_zip) != null)
            {
                result = parameters.get(parameter_zip);
            }
            else
            {
                result = null;
            }
        }
        return result;
    }

    public String getZone()
    {
        synchronized(parameters)
        {
            return parameters.get(parameter_zone);
        }
    }

    /**
     * Unlike most setters this returns void, so it cannot sit in a chain; a null adtype is only
     * logged and any earlier value stays.
     */
    public void setAdtype(String adtype)
    {
        if(adtype != null)
        {
            synchronized(parameters)
            {
                parameters.put(parameter_adtype, adtype);
            }
        }
        else
        {
            Log.e("MRAID","adtype="+adtype+" (valid: adtype != null)");
        }
    }

    /**
     * Null is ignored silently and the earlier alignment, or the "center" default, stays in
     * effect; the other unlogged string setters behave the same way.
     */
    public AdServerRequest setAlign(String align)
    {
        if(align != null)
        {
            synchronized(parameters)
            {
                parameters.put(parameter_align, align);
            }
        }
        return this;
    }

    public AdServerRequest setArea(String area)
    {
        if(area != null)
        {
            synchronized(parameters)
            {
                parameters.put(parameter_area, area);
            }
        }
        return this;
    }

    public AdServerRequest setBrowser(String browser)
    {
        if(browser != null)
        {
            synchronized(parameters)
            {
                parameters.put(parameter_browser, browser);
            }
        }
        return this;
    }

    public AdServerRequest setCarrier(String carrier)
    {
        if(carrier != null)
        {
            synchronized(parameters)
            {
                parameters.put(parameter_carrier, carrier);
            }
        }
        return this;
    }

    public AdServerRequest setCity(String city)
    {
        if(city != null)
        {
            synchronized(parameters)
            {
                parameters.put(parameter_city, city);
            }
        }
        return this;
    }

    public AdServerRequest setConnection(String connection)
    {
        if(connection != null)
        {
            synchronized(parameters)
            {
                parameters.put(parameter_connection, connection);
            }
        }
        return this;
    }

    public AdServerRequest setCountry(String country)
    {
        if(country != null)
        {
            synchronized(parameters)
            {
                parameters.put(parameter_country, country);
            }
        }
        return this;
    }

    /**
     * Stores the caller's table itself, so later changes the caller makes show through
     * getCustomParameters; null is accepted and clears it.
     */
    public void setCustomParameters(Hashtable<String, Object> customParameters)
    {
        this.customParameters = customParameters;
    }

    public AdServerRequest setDevicemodel(String devicemodel)
    {
        //value is not checked cause of neverending models
        if(devicemodel != null)
        {
            synchronized(parameters)
            {
                parameters.put( parameter_devicemodel, devicemodel );
            }
        }
        return this;
    }

    public AdServerRequest setGender(String gender)
    {
        if(gender != null)
        {
            synchronized(parameters)
            {
                parameters.put( parameter_gender, gender );
            }
        }
        return this;
    }

    /**
     * Only null is rejected and logged; any other string is stored as given.
     */
    public AdServerRequest setHeightoptional(String heightoptional)
    {
        if(heightoptional != null)
        {
            synchronized(parameters)
            {
                parameters.put(parameter_heightoptional, heightoptional);
            }
        }
        else
        {
            Log.e("MRAID","heightoptional="+heightoptional+" valid>0");
        }
        return this;
    }

    public AdServerRequest setIdx(String idx)
    {
        if(idx != null)
        {
            synchronized(parameters)
            {
                parameters.put(parameter_idx, idx);
            }
        }
        return this;
    }

    /**
     * The argument is named idx but is written under the idx2 key, so the two values do not
     * overwrite each other.
     */
    public AdServerRequest setIdx2(String idx)
    {
        if(idx != null)
        {
            synchronized(parameters)
            {
                parameters.put(parameter_idx2, idx);
            }
        }
        return this;
    }

    public AdServerRequest setIncome(String income)
    {
        if(income != null)
        {
            synchronized(parameters)
            {
                parameters.put( parameter_income, income );
            }
        }
        return this;
    }

    /**
     * @param latitude -90 <= double <= 90
     */
    public AdServerRequest setLatitude(String latitude)
    {
        // The sentinel -1000 lies outside the range, so unparsable text such as "abc" fails the
        // check and is logged rather than stored. "45.5" passes and is stored as the original
        // text, not the parsed double.
        if(latitude != null)
        {
            double temp = -1000;

            try
            {
                temp = Double.parseDouble(latitude);
            }
            catch(Exception e)
            {
                // The parse failure is printed here and then rejected by the range check below,
                // since temp keeps the sentinel.
                e.printStackTrace();
            }
            // The negated form also rejects NaN, because every comparison with NaN is false: "NaN"
            // parses but is not stored.
            if(!(temp >= -90 && temp <= 90))
            {
                Log.e("MRAID","latitude="+latitude+"  (valid: -90<=double<=90)");
            }
            else
            {
                synchronized(parameters)
                {
                    parameters.put( parameter_latitude, latitude );
                }
            }
        }
        return this;
    }

    /**
     * @param longitude -180 <= double <= 180
     */
    public AdServerRequest setLongitude(String longitude)
    {
        // Same sentinel pattern as setLatitude with the range -180 to 180: "-181" is logged and
        // "179.9" stored. Parse errors are swallowed without output.
        if(longitude != null)
        {
            double temp = -1000;
            try
            {
                temp = Double.parseDouble( longitude );
            }
            catch(Exception e)
            {
            }
            if(!(temp >= -180 && temp <= 180))
            {
                Log.e("MRAID","longitude="+longitude+" (valid: -180<=double<=180)");
            }
            else
            {
                synchronized(parameters)
                {
                    parameters.put( parameter_longitude, longitude );
                }
            }
        }
        return this;
    }

    /**
     * Null removes the key so getMaxheight falls back to the display height; zero or a negative
     * value is logged and leaves any earlier value in place, so passing 0 keeps a previous 480.
     */
    public AdServerRequest setMaxheight(Integer maxheight)
    {
        if(maxheight != null)
        {
            if(maxheight.intValue() > 0)
            {
                synchronized(parameters)
                {
                    parameters.put( parameter_maxheight, String.valueOf(maxheight) );
                }
            }
            else
            {
                Log.e("MRAID","maxheight="+maxheight.toString()+" valid>0");
            }
        }
        else
        {
            parameters.remove(parameter_maxheight);
        }
        return this;
    }

    /**
     * Same rules as setMaxheight: null clears the key, values of zero or less are logged and
     * ignored.
     */
    public AdServerRequest setMaxwidth(Integer maxwidth)
    {
        if(maxwidth != null)
        {
            if(maxwidth.intValue() > 0)
            {
                synchronized(parameters)
                {
                    parameters.put(parameter_maxwidth, String.valueOf(maxwidth));
                }
            }
            else
            {
                Log.e("MRAID","maxwidth="+maxwidth.toString()+" valid>0");
            }
        }
        else
        {
            parameters.remove(parameter_maxwidth);
        }
        return this;
    }

    /**
     * A stored minimum is not compared with the stored maximum, so minheight 500 alongside
     * maxheight 300 is accepted.
     */
    public AdServerRequest setMinheight(Integer minheight)
    {
        if(minheight != null)
        {
            if(minheight.intValue() > 0)
            {
                synchronized(parameters)
                {
                    parameters.put(parameter_minheight, String.valueOf(minheight));
                }
            }
            else
            {
                Log.e("MRAID","minheight="+minheight.toString()+" valid>0");
            }
        }
        else
        {
            parameters.remove(parameter_minheight);
        }
        return this;
    }

    /**
     * Null removes the key so getMinwidth returns 1 again; values of zero or less are logged and
     * ignored.
     */
    public AdServerRequest setMinwidth(Integer minwidth)
    {
        if(minwidth != null)
        {
            if(minwidth.intValue() > 0)
            {
                synchronized(parameters)
                {
                    parameters.put(parameter_minwidth, String.valueOf(minwidth));
                }
            }
            else
            {
                Log.e("MRAID","minwidth="+minwidth.toString()+" valid>0");
            }
        }
        else
        {
            parameters.remove(parameter_minwidth);
        }
        return this;
    }

    /**
     * Writes the same key as setOpenudid, so whichever runs last wins; a stored id takes
     * precedence over OpenUDID_manager in getOpenUDID.
     */
    public AdServerRequest setOpenUDID(String openUDID)
    {
        if(openUDID != null)
        {
            synchronized(parameters)
            {
                parameters.put(parameter_openudid, openUDID);
            }
        }
        return this;
    }


    /**
     * Same effect as setOpenUDID: null is ignored and any other string is stored under
     * parameter_openudid.
     */
    public AdServerRequest setOpenudid(String openudid)
    {
    	 if(openudid != null)
         {
             synchronized(parameters)
             {
                 parameters.put(parameter_openudid, openudid);
             }
         }
         return this;
    }

    /**
     * Stored text bypasses the configuration lookup in getOrientation and is not limited to
     * portrait, landscape or square.
     */
    public AdServerRequest setOrientation(String orientation)
    {
        if(orientation != null)
        {
            synchronized(parameters)
            {
                parameters.put(parameter_orientation, orientation);
            }
        }
        else
        {
            Log.e("MRAID","orientation="+orientation+" (valid: orientation != null)");
        }
        return this;
    }

    /**
     * @param rad  -180 <= double <= 180
     */
    public AdServerRequest setRad(String rad)
    {
        // Checked against -180 to 180 with the same -1000 sentinel as setLongitude, so "250" and
        // unparsable text are logged, not stored.
        if(rad != null)
        {
            double temp = -1000;
            try
            {
                temp = Double.parseDouble( rad );
            }
            catch(Exception e)
            {
            }
            if(!(temp >= -180 && temp <= 180))
            {
                Log.e("MRAID","rad="+rad+" (valid: -180<=double<=180)");
            }
            else
            {
                synchronized(parameters)
                {
                    parameters.put(parameter_rad, rad);
                }
            }
        }
        return this;
    }

    public AdServerRequest setRegion(String region)
    {
        if(region != null)
        {
            synchronized(parameters)
            {
                parameters.put(parameter_region, region);
            }
        }
        return this;
    }

    /**
     * A stored value replaces the descriptive text getSDKVersion returns otherwise.
     */
    public AdServerRequest setSDKVersion(String sdkversion)
    {
        if(sdkversion != null)
        {
            synchronized(parameters)
            {
                parameters.put(parameter_sdkversion, sdkversion);
            }
        }
        return this;
    }

    /**
     * Stored without parsing, so a non-numeric value only surfaces later when getScale parses it.
     * The null case logs under the tag ERROR rather than MRAID.
     */
    public AdServerRequest setScale(String scale)
    {
        if(scale != null)
        {
            synchronized(parameters)
            {
                parameters.put(parameter_scale, scale);
            }
        }
        else
        {
            Log.e("ERROR","scale="+scale+" (valid: scale != null)");
        }
        return this;
    }

    /**
     * Stored without parsing; getScreenheight parses it as a float later and throws on non-numeric
     * text.
     */
    public AdServerRequest setScreenheight(String screenheight)
    {
        if(screenheight != null)
        {
            synchronized(parameters)
            {
                parameters.put(parameter_screenheight, screenheight);
            }

        }
        else
        {
            Log.e("MRAID", "screenheight=" + screenheight + " (valid: screenheight != null)");
        }
        return this;
    }

    /**
     * Stored without parsing, like setScreenheight; null is logged and leaves any earlier width in
     * place.
     */
    public AdServerRequest setScreenwidth(String screenwidth)
    {
        if(screenwidth != null)
        {
            synchronized(parameters)
            {
                parameters.put(parameter_screenwidth, screenwidth);
            }
        }
        else
        {
            Log.e("MRAID","screenwidth="+screenwidth+" (valid: screenwidth != null)");
        }
        return this;
    }

    /**
     * Null is logged and leaves an earlier secret in place.
     */
    public AdServerRequest setSecret(String secret)
    {
        if(secret != null)
        {
            synchronized(parameters)
            {
                parameters.put(parameter_secret, secret);
            }
        }
        else
        {
            Log.e("MRAID","secret="+secret+" (valid: secret != null)");
        }
        return this;
    }

    /**
     * A stored value overrides the http.agent fallback in getUseragent; null is ignored silently.
     */
    public AdServerRequest setUseragent(String useragent)
    {
        if(useragent != null)
        {
            synchronized(parameters)
            {
                parameters.put(parameter_useragent, useragent);
            }
        }
        return this;
    }

    /**
     * Only null is rejected and logged; any other string replaces the "true" default.
     */
    public AdServerRequest setWidthoptional(String widthoptional)
    {
        if(widthoptional != null)
        {
            synchronized(parameters)
            {
                parameters.put(parameter_widthoptional, widthoptional);
            }
        }
        else
        {
            Log.e("MRAID","widthoptional="+widthoptional+" valid>0");
        }
        return this;
    }

    public AdServerRequest setZip(String zip)
    {
        if(zip != null)
        {
            synchronized(parameters)
            {
                parameters.put( parameter_zip, zip );
            }
        }
        return this;
    }

    /**
     * Null is logged and ignored, so getZone keeps returning the earlier zone, or null if none was
     * ever set.
     */
    public AdServerRequest setZone(String zone)
    {
        if(zone != null)
        {
            synchronized(parameters)
            {
                parameters.put(parameter_zone, zone);
            }
        }
        else
        {
            Log.e("MRAID", "zone=" + zone + " (valid: zone != null)");
        }
        return this;
    }
	
}
