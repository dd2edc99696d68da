/*
 * Holds one permission name string as a nested permission constant.
 */
package com.prisanor.FeiNuoOwner;

public final class Manifest {
    public static final class permission {
        public static final String FeiNuoOwner = "getui.permission.GetuiService.com.fth.FeiNuoOwner";
    }
}
