// Stand-in for GeTui push (com.igexin.sdk): a command-result message (no command is ever sent here).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
