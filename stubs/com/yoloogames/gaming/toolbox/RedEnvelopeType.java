// Stand-in for the red-envelope service's envelope kinds: the service is not here.
package com.yoloogames.gaming.toolbox;

public enum RedEnvelopeType {
    Default, InGaming, Pass
}
