/*
 * Declares an empty package-private class; it has no members at all.
 */
package com.zenrotec.tenwhapp.adapter;

class BlankMarker {
}
