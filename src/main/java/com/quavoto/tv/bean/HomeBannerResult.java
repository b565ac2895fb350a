/*
 * Mutable wrapper around one banner list. getBanners returns null until setBanners has been called
 * with a list.
 */
package com.quavoto.tv.bean;

import java.util.List;

/** 发现页的横幅行。 */
public class HomeBannerResult {
    private List<HomeBanner> banners;

    public List<HomeBanner> getBanners() { return banners; }
    public void setBanners(List<HomeBanner> banners) { this.banners = banners; }
}
