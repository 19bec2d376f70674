package com.selvoza.pezeshksonati.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * An IntentService that keeps the CPU awake from the moment a receiver hands it work until
 * doWakefulWork returns. Receivers start it through sendWakefulWork, never startService.
 */
public abstract class WakefulIntentService extends IntentService
{
    private static final String LOCK_NAME = "pezeshksonati:WakefulIntentService";
    private static PowerManager.WakeLock lockStatic = null;

    /**
     * Runs on the service's worker thread while the wake lock is held.
     */
    abstract void doWakefulWork(Intent intent);

    synchronized static PowerManager.WakeLock getLock(Context context)
    {
        if (lockStatic == null)
        {
            PowerManager mgr = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            lockStatic = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LOCK_NAME);
            // Counted, so each piece of work handed over holds the lock once.
            lockStatic.setReferenceCounted(true);
        }
        return lockStatic;
    }

    /**
     * Takes the partial wake lock, then starts the service; onHandleIntent releases it.
     */
    public static void sendWakefulWork(Context context, Class<? extends WakefulIntentService> service)
    {
        getLock(context).acquire();
        context.startService(new Intent(context, service));
    }

    public WakefulIntentService(String name)
    {
        super(name);
        // A service killed mid-work gets its intent again, so the lock taken for it is released.
        setIntentRedelivery(true);
    }

    @Override
    final protected void onHandleIntent(Intent intent)
    {
        try
        {
            doWakefulWork(intent);
        } finally
        {
            PowerManager.WakeLock lock = getLock(this);
            if (lock.isHeld())
            {
                lock.release();
            }
        }
    }
}
