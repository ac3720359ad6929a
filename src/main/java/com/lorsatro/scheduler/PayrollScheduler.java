/*
 * Pays each online employee the salary of their role out of the company balance, either every
 * fixed number of ticks or at configured clock times. start reads the mode from config. In
 * fixed-times mode it polls once a minute and runs processPayroll when the current "HH:mm" is
 * listed; in interval mode it runs processPayroll on each tick period. Both timers run
 * asynchronously, so chat messages are scheduled back onto the main thread. The running flag stops
 * start from scheduling twice, and stop cancels whichever task exists.
 */
package com.lorsatro.scheduler;

import com.lorsatro.LorsaTro;
import com.lorsatro.model.Company;
import com.lorsatro.model.Employee;
import com.lorsatro.model.Role;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class PayrollScheduler {

    private final LorsaTro plugin;
    private BukkitRunnable task;
    private BukkitRunnable timeCheckTask;
    private boolean running = false;
    /**
     * Holds the last "HH:mm" that triggered a payday in fixed-times mode; it starts as null, so
     * the first matching minute always pays.
     */
    private String lastPaydayTime;

    public PayrollScheduler(LorsaTro plugin) {
        this.plugin = plugin;
    }

    public void start() {
        if (running) return;

        if (plugin.getConfigManager().isUseFixedTimes()) {
            // Fixed times mode
            List<String> paydayTimes = plugin.getConfigManager().getPaydayTimes();
            plugin.log("Payroll scheduler started! Fixed times: " + String.join(", ", paydayTimes));

            // Checks every minute whether a payday time has been reached
            timeCheckTask = new BukkitRunnable() {
                @Override
                public void run() {
                    checkPaydayTime();
                }
            };
            // The first check comes after 20 ticks and then every 1200 ticks, which is 60 seconds
            // at 20 ticks per second, so each minute is normally checked once.
            timeCheckTask.runTaskTimerAsynchronously(plugin, 20L, 1200L); // 20 ticks = 1 second
        } else {
            // Interval mode (ticks)
            long interval = plugin.getConfigManager().getPayrollIntervalTicks();

            task = new BukkitRunnable() {
                @Override
                public void run() {
                    processPayroll();
                }
            };

            // The interval is used as both the first delay and the period, so no payroll runs at
            // the moment of starting.
            task.runTaskTimerAsynchronously(plugin, interval, interval);
            // Integer division truncates the figure: 72000 ticks gives 60 minutes, but 1500 ticks
            // gives 1.
            plugin.log("Payroll scheduler started! Interval: " + (interval / 20 / 60) + " minutes");
        }

        running = true;
    }

    private void checkPaydayTime() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        // Zero padding turns 9:05 into "09:05", so configured times only match when written in the
        // same two-digit form.
        String currentTime = String.format("%02d:%02d", hour, minute);

        List<String> paydayTimes = plugin.getConfigManager().getPaydayTimes();

        if (paydayTimes.contains(currentTime)) {
            // Skips if this time was already processed
            // The last processed time is stored so that a second check landing in the same minute
            // does not pay twice.
            if (!currentTime.equals(lastPaydayTime)) {
                lastPaydayTime = currentTime;
                processPayroll();
            }
        }
    }

    /**
     * Each task is cancelled and cleared only if it exists, so stop works in either mode and
     * before start.
     */
    public void stop() {
        if (task != null) {
            task.cancel();
            task = null;
        }

        if (timeCheckTask != null) {
            timeCheckTask.cancel();
            timeCheckTask = null;
        }

        running = false;
        plugin.log("Payroll scheduler stopped");
    }

    private void processPayroll() {
        Collection<Company> companies = plugin.getCompanyData().getAllCompanies();

        for (Company company : companies) {
            processCompanyPayroll(company);
        }
    }

    private void processCompanyPayroll(Company company) {
        Map<UUID, Employee> employees = company.getEmployees();

        for (Map.Entry<UUID, Employee> entry : employees.entrySet()) {
            UUID employeeId = entry.getKey();
            Employee employee = entry.getValue();

            Player onlinePlayer = Bukkit.getPlayer(employeeId);
            // Offline employees are skipped, so nothing is withdrawn or owed for them in this run.
            if (onlinePlayer == null || !onlinePlayer.isOnline()) continue;

            String roleName = employee.getRole();
            Role role = company.getRole(roleName);

            // An employee whose role name the company cannot resolve gets no pay.
            if (role == null) continue;

            double salary = role.getSalary();

            if (salary <= 0) continue;


            // Each employee is tried separately: with a balance of 50 and salaries of 100 and then
            // 30, the first fails and notifies the owner, and the second is still paid.
            if (company.withdraw(salary)) {
                // Deposits on employee
                if (plugin.getEconomy().deposit(employeeId, salary)) {
                    // Tells the employee, if still online
                    notifyEmployee(employeeId, salary);

                    if (plugin.getConfigManager().isLogPayroll()) {
                        String employeeName = Bukkit.getOfflinePlayer(employeeId).getName();
                        plugin.log("[PAYROLL] " + company.getName() + " paid " + employeeName + " " + plugin.getEconomy().format(salary));
                    }
                } else {
                    // Failed to deposit account, refunds the company
                    company.deposit(salary);
                }
            } else {
                // This runs once per unpaid employee, so an owner can get several messages in one
                // run.
                notifyOwnerInsufficientFunds(company);
            }
        }

        // Company data is saved once per company after the loop, whether or not anyone was paid.
        plugin.getCompanyData().save();
    }

    private void notifyEmployee(UUID employeeId, double salary) {
        // Payroll runs on an async timer, so the message is sent from a main-thread task, and the
        // player is looked up again there because they may have left in between.
        Bukkit.getScheduler().runTask(plugin, () -> {
            Player player = Bukkit.getPlayer(employeeId);
            if (player != null) {
                String message = plugin.getConfigManager().formatMessage(
                        plugin.getConfigManager().getMessage("payroll-received",
                                Map.of("amount", plugin.getEconomy().format(salary)))
                );
                player.sendMessage(message);
            }
        });
    }

    private void notifyOwnerInsufficientFunds(Company company) {
        Bukkit.getScheduler().runTask(plugin, () -> {
            // Only an owner who is online at that moment is told; nothing is queued for later.
            Player owner = Bukkit.getPlayer(company.getOwner());
            if (owner != null) {
                String message = plugin.getConfigManager().formatMessage(
                        plugin.getConfigManager().getMessage("company-insufficient-funds")
                );
                owner.sendMessage(message);
            }
        });
    }

    public boolean isRunning() {
        return running;
    }
}
