/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.prisanor.FeiNuoOwner.view.activity;

public class MyStaffCustomerActivity {
}
