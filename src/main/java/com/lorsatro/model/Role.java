package com.lorsatro.model;

/**
 * A named role of a company and the salary that payroll pays each employee holding it.
 */
public class Role {

    private final String name;
    private double salary;

    public Role(String name, double salary) {
        this.name = name;
        this.salary = salary;
    }

    public String getName() {
        return name;
    }

    public double getSalary() {
        return salary;
    }

    public void setSalary(double salary) {
        this.salary = salary;
    }
}
