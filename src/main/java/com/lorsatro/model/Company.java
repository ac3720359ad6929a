/*
 * Holds one company's state in memory, with no checks beyond withdraw's balance test: amounts are
 * applied as given. The employee and role maps are returned live, so callers edit them in place,
 * and both keep insertion order because they are LinkedHashMaps. Employees are keyed by player id
 * and roles by their name, so a second entry under the same key replaces the first.
 */
package com.lorsatro.model;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A company as stored in companies.json: its owner, its balance, its employees by player id and
 * its roles by name.
 */
public class Company {

    private final UUID id;
    private final String name;
    private UUID owner;
    private double balance;
    private final long createdAt;
    private final Map<UUID, Employee> employees;
    private final Map<String, Role> roles;

    public Company(String name, UUID owner) {
        // The id is random for each construction and createdAt is the wall-clock time in
        // milliseconds, so neither can be passed in.
        this.id = UUID.randomUUID();
        this.name = name;
        this.owner = owner;
        this.balance = 0;
        this.createdAt = System.currentTimeMillis();
        this.employees = new LinkedHashMap<>();
        this.roles = new LinkedHashMap<>();
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public UUID getOwner() {
        return owner;
    }

    public void setOwner(UUID owner) {
        this.owner = owner;
    }

    public boolean isOwner(UUID playerId) {
        // Needs a non-null owner, as equals is called on it.
        return owner.equals(playerId);
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void deposit(double amount) {
        balance += amount;
    }

    /**
     * Takes the amount from the balance; false, with the balance unchanged, when it is short.
     */
    public boolean withdraw(double amount) {
        // An exact match is allowed: with 300 held, withdrawing 301 returns false and withdrawing
        // 300 leaves 0.
        if (balance < amount) {
            return false;
        }
        balance -= amount;
        return true;
    }

    public Map<UUID, Employee> getEmployees() {
        return employees;
    }

    public void addEmployee(Employee employee) {
        employees.put(employee.getPlayerId(), employee);
    }

    public void removeEmployee(UUID playerId) {
        employees.remove(playerId);
    }

    public Employee getEmployee(UUID playerId) {
        return employees.get(playerId);
    }

    public boolean hasEmployee(UUID playerId) {
        return employees.containsKey(playerId);
    }

    public Map<String, Role> getRoles() {
        return roles;
    }

    public Role getRole(String name) {
        return roles.get(name);
    }

    public boolean hasRole(String name) {
        return roles.containsKey(name);
    }

    public void addRole(Role role) {
        // Role's name is final, so renaming a role takes a new Role under the new key and removal
        // of the old key.
        roles.put(role.getName(), role);
    }

    public void removeRole(String name) {
        roles.remove(name);
    }
}
