// Stand-in for GeTui push (com.igexin.sdk): a notification message (no notification is ever pushed here).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
