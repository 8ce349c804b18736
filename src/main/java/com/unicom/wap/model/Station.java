package com.unicom.wap.model;

public class Station {

    public Station() {

    }
    /**
     * token must hold at least two space-separated parts. Parts beyond the second are dropped,
     * fewer than two throws ArrayIndexOutOfBoundsException, and a null token throws
     * NullPointerException.
     */
    public Station(int id, int level, String name, String code, String token, Double value, String text) {
        this.id = id;
        this.name = name;
        this.code = code;
        firstToken = token.split(" ")[0];
        secondToken = token.split(" ")[1];
        this.value = value;
        this.note = text;
        this.level = level;
    }

    public Station(int id, int level, String name, String code, String firstToken, String secondToken, Double value, String text) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.firstToken = firstToken;
        this.secondToken = secondToken;
        this.value = value;
        this.note = text;
        this.level = level;
    }

    public int id;
    public int level;
    public String name;
    public String code;
    public String firstToken;
    public String secondToken;
    public String note;
    public Double value;



}
