// Stand-in for the ad network's description of a shown ad: the ad network is not here.
package com.anythink.core.api;

public class ATAdInfo {
}
