/*
 * Holds one entry's name and number strings plus an int image id, all set once by the constructor
 * and read only through getters, with no setters.
 */
package com.gardetra.ronaldo.videocall;

public class Charactor {
    private String Name;
    private String Number;
    private int imgId;

    public String getName() {
        return Name;
    }

    public String getNumber() {
        return Number;
    }

    public int getImgId() {
        return imgId;
    }

    public Charactor(String name, String number, int imgId) {
        this.Name = name;
        this.Number = number;
        this.imgId = imgId;
    }
}
