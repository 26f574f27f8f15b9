/*
 * Receives a broadcast that carries a serialized GlobalVariables object plus language and sign
 * codes, and turns it into a single notification that opens ReadHoroscope when tapped. onReceive
 * stores the context and extras in fields. setNotificationText picks the localized title and body
 * from those fields, and displayNotificationOne builds and posts the notification. The fields are
 * the state shared by these steps, so ctx, globalVariables, selectedLanguage and selectedSign must
 * be set before either helper runs. While the notification is built, the globals hold the
 * receiver's context, and the context they arrived with is put back before they are passed on.
 */
package com.priletix.horoscope;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

public class AlarmReceiver extends BroadcastReceiver{

    /**
     * Context handed to onReceive, used for string lookups, the notification builder, the
     * PendingIntent and the notification service.
     */
    Context ctx;

    /**
     * Context the deserialized globals held on arrival, kept so displayNotificationOne can put it
     * back before forwarding them.
     */
    Context globalVarCtx;

    GlobalVariables globalVariables;

    String selectedLanguage;
    String selectedSign;
    /**
     * Set only by setNotificationText. They stay null if the language code matches none of its
     * cases and no earlier call set them.
     */
    String notificationTitle;
    String notificationContent;

    @Override
    public void onReceive(Context context, Intent intent) {


        ctx = context;

        // There is no null check, so the broadcast must carry a GlobalVariables under "globalvar";
        // otherwise the next line throws NullPointerException.
        globalVariables = (GlobalVariables) intent.getSerializableExtra("globalvar");
        globalVarCtx = globalVariables.getmContext();

        // The receiver's context stays in the globals until displayNotificationOne restores
        // globalVarCtx, so every globals call in between, including changeNameFromLocalization,
        // runs while they hold this context.
        globalVariables.setmContext(context);

        selectedLanguage = intent.getStringExtra("lang");
        selectedSign = intent.getStringExtra("sign");

        setNotificationText();
        displayNotificationOne();


    }

    public void displayNotificationOne() {



        // The same value is both the notification id and the PendingIntent request code. Each
        // alarm therefore replaces the previous notification instead of adding another, and
        // FLAG_UPDATE_CURRENT rewrites the earlier PendingIntent's extras with the current sign
        // and language.
        int notID = 1907;


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx);
        setNotificationText();
        mBuilder.setContentTitle(notificationTitle);
        mBuilder.setContentText(notificationContent);
        mBuilder.setTicker(notificationContent);
        mBuilder.setSmallIcon(R.drawable.fav1);
        mBuilder.setColor(0xff3f245b);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // The pattern alternates off and on times in milliseconds: wait 1 s, vibrate 1 s, pause 1
        // s, vibrate 1 s, pause 1 s.
        mBuilder.setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 });
        // The light flashes 3 s on and 3 s off. setAutoCancel then removes the notification once
        // the user taps it.
        mBuilder.setLights(Color.MAGENTA,3000,3000);
        mBuilder.setAutoCancel(true);

        Intent resultIntent = new Intent(ctx,ReadHoroscope.class);
        resultIntent.putExtra("sign",selectedSign);
        resultIntent.putExtra("lang",selectedLanguage);
        // restore the original context before the globals are serialized into the intent
        globalVariables.setmContext(globalVarCtx);
        resultIntent.putExtra("globalvar",globalVariables);

        // NEW_TASK is required because a receiver's context is not an activity. CLEAR_TOP with
        // SINGLE_TOP hands this intent to an existing ReadHoroscope instance instead of stacking a
        // new one.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(
                        ctx,
                        notID,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        mBuilder.setContentIntent(pendingIntent);

        NotificationManager myNotificationManager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        myNotificationManager.notify(notID, mBuilder.build());

    }

    private void setNotificationText() {
        // A switch on a String throws NullPointerException when the "lang" extra was absent. A
        // code that matches no case leaves both fields as they were. The sign text comes from
        // changeNameFromLocalization, so it depends on the globals prepared in onReceive.
        switch(selectedLanguage){
            case("TUR"):
                notificationTitle = ctx.getString(R.string.NOTIFICATION_TITLE_TUR);
                notificationContent = globalVariables.changeNameFromLocalization(selectedSign) + " " +
                        ctx.getString(R.string.NOTIFICATION_CONTENT_1_TUR);
                break;
            case("ENG"):
                notificationTitle = ctx.getString(R.string.NOTIFICATION_TITLE_ENG);
                // English is the only branch that wraps the sign between two fragments. Every
                // other language puts the sign first and follows it with one fragment, joined by a
                // single space.
                notificationContent = ctx.getString(R.string.NOTIFICATION_CONTENT_1_ENG) + " " +
                        globalVariables.changeNameFromLocalization(selectedSign) + " " +
                        ctx.getString(R.string.NOTIFICATION_CONTENT_2_ENG);
                break;
            case("GER"):
                notificationTitle = ctx.getString(R.string.NOTIFICATION_TITLE_GER);
                notificationContent = globalVariables.changeNameFromLocalization(selectedSign) + " " +
                        ctx.getString(R.string.NOTIFICATION_CONTENT_1_GER);
                break;
            case("SPA"):
                notificationTitle = ctx.getString(R.string.NOTIFICATION_TITLE_SPA);
                notificationContent = globalVariables.changeNameFromLocalization(selectedSign) + " " +
                        ctx.getString(R.string.NOTIFICATION_CONTENT_1_SPA);
                break;
            case("POR"):
                notificationTitle = ctx.getString(R.string.NOTIFICATION_TITLE_POR);
                notificationContent = globalVariables.changeNameFromLocalization(selectedSign) + " " +
                        ctx.getString(R.string.NOTIFICATION_CONTENT_1_POR);
                break;
            case("DAN"):
                notificationTitle = ctx.getString(R.string.NOTIFICATION_TITLE_DAN);
                notificationContent = globalVariables.changeNameFromLocalization(selectedSign) + " " +
                        ctx.getString(R.string.NOTIFICATION_CONTENT_1_DAN);
                break;
            case("JPN"):
                notificationTitle = ctx.getString(R.string.NOTIFICATION_TITLE_JAP);
                notificationContent = globalVariables.changeNameFromLocalization(selectedSign) + " " +
                        ctx.getString(R.string.NOTIFICATION_CONTENT_1_JAP);
                break;
            case("GRE"):
                notificationTitle = ctx.getString(R.string.NOTIFICATION_TITLE_GRE);
                notificationContent = globalVariables.changeNameFromLocalization(selectedSign) + " " +
                        ctx.getString(R.string.NOTIFICATION_CONTENT_1_GRE);
                break;
            case("RUS"):
                notificationTitle = ctx.getString(R.string.NOTIFICATION_TITLE_RUS);
                notificationContent = globalVariables.changeNameFromLocalization(selectedSign) + " " +
                        ctx.getString(R.string.NOTIFICATION_CONTENT_1_RUS);
                break;
            case("FRE"):
                notificationTitle = ctx.getString(R.string.NOTIFICATION_TITLE_FRE);
                notificationContent = globalVariables.changeNameFromLocalization(selectedSign) + " " +
                        ctx.getString(R.string.NOTIFICATION_CONTENT_1_FRE);
                break;
            case("ITA"):
                notificationTitle = ctx.getString(R.string.NOTIFICATION_TITLE_ITA);
                notificationContent = globalVariables.changeNameFromLocalization(selectedSign) + " " +
                        ctx.getString(R.string.NOTIFICATION_CONTENT_1_ITA);
                break;
            case("CZE"):
                notificationTitle = ctx.getString(R.string.NOTIFICATION_TITLE_CZE);
                notificationContent = globalVariables.changeNameFromLocalization(selectedSign) + " " +
                        ctx.getString(R.string.NOTIFICATION_CONTENT_1_CZE);
                break;
        }

    }
}
