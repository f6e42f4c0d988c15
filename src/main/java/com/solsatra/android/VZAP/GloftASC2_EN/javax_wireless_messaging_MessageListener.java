/*
 * Callback told which message connection has an incoming message.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public abstract interface javax_wireless_messaging_MessageListener
{
  public abstract void notifyIncomingMessage(javax_wireless_messaging_MessageConnection paramMessageConnection);
}
