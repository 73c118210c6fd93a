/*
 * Action run with an opened Facebook Session once the needed permissions are granted.
 */
package com.teltatro.qbonsdk.facebookutil;

import com.facebook.Session;

public interface DoThingCallback
{
	void doTheThing(Session session);
}
