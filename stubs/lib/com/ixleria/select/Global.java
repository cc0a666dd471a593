// Stand-in for the com.ixleria.select gallery library: Global, the open select screen.
package com.ixleria.select;

public class Global {

    /** Set while PhotoSelectActivity is open. */
    public static PhotoSelectActivity mPhotoSelectActivity;
}
