/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zenrotec.tenwhapp.adapter;

class PlaceholderHolder {
}
