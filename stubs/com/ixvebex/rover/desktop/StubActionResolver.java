// Stand-in for the ad network: it shows no ads, it only prints a line each time the game asks for an
// interstitial, so a run shows when ads are asked for.
package com.ixvebex.rover.desktop;

import com.ixvebex.rover.ActionResolver;

public class StubActionResolver implements ActionResolver {

    @Override
    public void showOrLoadInterstital() {
        System.out.println("Ad stand-in: interstitial requested");
    }
}
