/*
 * Holds the mutable position, radius and alpha of one bubble; alpha starts at 0.
 */
package com.galtanix.views;

final class Bubble {

    float posX;
    float posY;
    float radius;

    float alpha = 0f;

}
