/*
 * Declares no members, and being final it cannot be subclassed.
 */
package com.zenrotec.tenwhapp;

public final class AppConstants {
}
