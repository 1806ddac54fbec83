/*
 * Minimal item contract for Banner, which reads only getUrl from each item.
 */
package com.bradatec.AFiyFrame.view.banner.loader;

/**
 * An item a Banner can show: getUrl is the address of its image.
 */
public interface Entity_Banner {
    String getUrl();
}
