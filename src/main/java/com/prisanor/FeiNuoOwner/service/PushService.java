/*
 * Extends the push SDK's PushService unchanged as the app's own service class.
 */
package com.prisanor.FeiNuoOwner.service;

public class PushService extends com.igexin.sdk.PushService {

}
