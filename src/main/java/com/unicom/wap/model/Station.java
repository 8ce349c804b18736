package com.unicom.wap.model;

public class Station {

    public Station() {

    }
    /**
     * dateTime must hold at least two space-separated parts. Parts beyond the second are dropped,
     * fewer than two throws ArrayIndexOutOfBoundsException, and a null dateTime throws
     * NullPointerException.
     */
    public Station(int id, int taskId, String subject, String concept, String dateTime, Double amount, String note) {
        this.id = id;
        this.subject = subject;
        this.concept = concept;
        date = dateTime.split(" ")[0];
        time = dateTime.split(" ")[1];
        this.amount = amount;
        this.note = note;
        this.taskId = taskId;
    }

    public Station(int id, int taskId, String subject, String concept, String date, String time, Double amount, String note) {
        this.id = id;
        this.subject = subject;
        this.concept = concept;
        this.date = date;
        this.time = time;
        this.amount = amount;
        this.note = note;
        this.taskId = taskId;
    }

    public int id;
    public int taskId;
    public String subject;
    public String concept;
    public String date;
    public String time;
    public String note;
    public Double amount;



}
