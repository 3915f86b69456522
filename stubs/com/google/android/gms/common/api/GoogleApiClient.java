/*
 * Stand-in for the Play services API client, which is not served as a jar: it only stands for
 * the signed-in player's connection that GameHelper hands to Games.
 */
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
