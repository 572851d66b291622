package net.valriza.open;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

import com.android.internal.telephony.ITelephony;

import unnamed.Logger;

/**
 * Wraps a telephony handle obtained by reflection to switch mobile data on and off. Both switch
 * methods do nothing when that handle is null.
 */
public class DataConnectivityController
{
    private Context context;
    private ITelephony telephony;
    private WifiManager wifiManager;

    public DataConnectivityController(Context context)
    {
        this.context = context;
        initServices();
    }

    private void initServices()
    {
        this.telephony = fetchTelephony();
        this.wifiManager = ((WifiManager)this.context.getSystemService("wifi"));
    }

    private ITelephony fetchTelephony()
    {
        TelephonyManager localTelephonyManager = (TelephonyManager)this.context.getSystemService("phone");

        ITelephony localTelephony = null;

        Method localMethod = null;

        try
        {
            // setAccessible lets getDeclaredMethod's result be invoked even though it is not
            // public.
            localMethod = TelephonyManager.class.getDeclaredMethod("getITelephony", (Class[]) null);
            localMethod.setAccessible(true);
        }
        catch (SecurityException localSecurityException)
        {
            localSecurityException.printStackTrace();
        }
        catch (NoSuchMethodException localNoSuchMethodException)
        {
            localNoSuchMethodException.printStackTrace();
        }

        try
        {
            // If the lookup failed, localMethod is null and invoke throws. The catch below turns
            // that, and any failed cast, into a null return.
            localTelephony = (ITelephony)localMethod.invoke(localTelephonyManager, (Object[]) null);
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }

        return localTelephony;
    }

    public void disableData()
    {
        // Any exception from the call is swallowed, so callers get no signal of failure.
        if (this.telephony != null)
            try
            {
                this.telephony.disableDataConnectivity(this.context.getPackageName());
                return;
            }
            catch (Exception localException)
            {
            }
    }

    public void enableData()
    {
        if (this.telephony != null)
            try
            {
                // The boolean result decides which outcome is logged. Exceptions are only printed.
                if (this.telephony.enableDataConnectivity(this.context.getPackageName()))
                    Logger.log("Telephony enableDataConnectivity Success");
                else
                    Logger.log("Telephony enableDataConnectivity Failed");
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
            }
    }
}
