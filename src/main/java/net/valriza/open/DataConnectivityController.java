/*
 * Gets the phone's internal telephony interface through reflection and uses it to switch mobile
 * data off or on, passing the app's package name. The constructor resolves that interface once,
 * and disableData and enableData both depend on the stored result. Both do nothing when it could
 * not be obtained. Failures in the reflective lookup and in the two calls are printed or ignored
 * rather than thrown, so callers never see an exception from them.
 */
package net.valriza.open;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

import com.android.internal.telephony.ITelephony;

import unnamed.Logger;

public class DataConnectivityController
{
    private Context context;
    /**
     * Null when the reflective lookup or the invocation failed; both public methods check for this
     * before use.
     */
    private ITelephony telephony;
    private WifiManager wifiManager;

    public DataConnectivityController(Context context)
    {
        this.context = context;
        initServices();
    }

    /**
     * Runs from the constructor before either public method can be called, because both read the
     * fields it fills.
     */
    private void initServices()
    {
        this.telephony = fetchTelephony();
        this.wifiManager = ((WifiManager)this.context.getSystemService(Context.WIFI_SERVICE));
    }

    private ITelephony fetchTelephony()
    {
        TelephonyManager telephonyManager = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);

        ITelephony telephony = null;

        Method method = null;

        try
        {
            // getITelephony is not a public TelephonyManager method, so it is found by name among
            // the declared methods and made accessible. A SecurityException or
            // NoSuchMethodException leaves method null.
            method = TelephonyManager.class.getDeclaredMethod("getITelephony", (Class[]) null);
            method.setAccessible(true);
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        try
        {
            // If the lookup failed, method is null and invoke throws. The catch below turns
            // that, and any failed cast, into a null return.
            telephony = (ITelephony)method.invoke(telephonyManager, (Object[]) null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return telephony;
    }

    public void disableData()
    {
        // With no telephony interface this returns quietly, and exceptions from the call are
        // discarded too, so the caller cannot tell whether data was turned off.
        if (this.telephony != null)
            try
            {
                this.telephony.disableDataConnectivity(this.context.getPackageName());
                return;
            }
            catch (Exception e)
            {
            }
    }

    public void enableData()
    {
        if (this.telephony != null)
            try
            {
                // The boolean result is only logged and is not returned to the caller.
                if (this.telephony.enableDataConnectivity(this.context.getPackageName()))
                    Logger.log("Telephony enableDataConnectivity Success");
                else
                    Logger.log("Telephony enableDataConnectivity Failed");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    }
}
