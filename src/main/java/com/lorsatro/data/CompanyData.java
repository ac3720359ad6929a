/*
 * Keeps the plugin's companies, pending invites and per-company statistics in memory and persists
 * them as three pretty-printed JSON files under a data folder. Companies are indexed three ways:
 * by id, by lowercased name, and by player id for the owner and every employee. The create, delete
 * and membership methods update these indexes together so lookups agree with each other. Every
 * mutating method except the two stats recorders ends with a full save() that rewrites all three
 * files, so stats changes reach disk only on the next save. load() only adds entries and never
 * clears the maps, so calling it again merges file contents over what is already held.
 */
package com.lorsatro.data;

import com.lorsatro.LorsaTro;
import com.lorsatro.libs.com.google.gson.Gson;
import com.lorsatro.libs.com.google.gson.GsonBuilder;
import com.lorsatro.libs.com.google.gson.reflect.TypeToken;
import com.lorsatro.model.Company;
import com.lorsatro.model.CompanyInvite;
import com.lorsatro.model.Employee;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CompanyData {

    private final LorsaTro plugin;
    private final Map<UUID, Company> companies;
    /**
     * Keys are company names lowercased, so name lookups and the uniqueness check ignore case;
     * values are company ids.
     */
    private final Map<String, UUID> companyNames;
    /**
     * Maps each owner and employee id to the company they belong to; a player holds only one
     * entry, so a later put for the same player overwrites it.
     */
    private final Map<UUID, UUID> playerCompanies;
    /**
     * Keyed by the invited player, so a player has at most one pending invite at a time.
     */
    private final Map<UUID, CompanyInvite> invites;
    /**
     * Per-company mutable stat maps with the keys set up in getOrCreateStats; values are boxed
     * numbers or a nested map and are read back through Number.
     */
    private final Map<UUID, Map<String, Object>> companyStats;
    private final File companiesFile;
    private final File invitesFile;
    private final File statsFile;
    private final Gson gson;

    public CompanyData(LorsaTro plugin) {
        this.plugin = plugin;
        this.companies = new ConcurrentHashMap<>();
        this.companyNames = new ConcurrentHashMap<>();
        this.playerCompanies = new ConcurrentHashMap<>();
        this.invites = new ConcurrentHashMap<>();
        this.companyStats = new ConcurrentHashMap<>();
        // Pretty printing makes the JSON files readable by hand; the same instance both reads and
        // writes them.
        this.gson = new GsonBuilder().setPrettyPrinting().create();

        File dataDir = new File(plugin.getDataFolder(), "data");
        this.companiesFile = new File(dataDir, "companies.json");
        this.invitesFile = new File(dataDir, "invites.json");
        this.statsFile = new File(dataDir, "stats.json");
    }

    /**
     * A file missing on disk is skipped, so a first run starts with empty maps; the log line
     * reports counts after all three loads.
     */
    public void load() {
        loadCompanies();
        loadInvites();
        loadStats();
        plugin.log("Loaded " + companies.size() + " companies and " + invites.size() + " invites");
    }

    /**
     * Each part catches its own IOException, so a failure writing one file is logged and the other
     * files are still written.
     */
    public void save() {
        saveCompanies();
        saveInvites();
        saveStats();
        plugin.log("Data saved successfully");
    }

    private void loadStats() {
        if (!statsFile.exists()) {
            return;
        }

        try (Reader reader = new FileReader(statsFile)) {
            // Stats are stored keyed by the company id string because JSON object keys must be
            // strings; the TypeToken carries the generic map type to Gson.
            Type type = new TypeToken<Map<String, Map<String, Object>>>() {}.getType();
            Map<String, Map<String, Object>> data = gson.fromJson(reader, type);
            
            // Gson gives null for an empty file, which leaves the stats map untouched.
            if (data != null) {
                for (Map.Entry<String, Map<String, Object>> entry : data.entrySet()) {
                    try {
                        UUID companyId = UUID.fromString(entry.getKey());
                        companyStats.put(companyId, entry.getValue());
                    } catch (IllegalArgumentException e) {
                        // skip entries whose key is not a valid company id
                    }
                }
            }
        } catch (IOException e) {
            plugin.logError("Failed to load stats", e);
        }
    }

    private void saveStats() {
        try {
            // Creates the data folder on the first save if it is not there yet.
            statsFile.getParentFile().mkdirs();
            Map<String, Map<String, Object>> data = new HashMap<>();
            for (Map.Entry<UUID, Map<String, Object>> entry : companyStats.entrySet()) {
                data.put(entry.getKey().toString(), entry.getValue());
            }
            
            try (Writer writer = new FileWriter(statsFile)) {
                gson.toJson(data, writer);
            }
        } catch (IOException e) {
            plugin.logError("Failed to save stats", e);
        }
    }

    private Map<String, Object> getOrCreateStats(UUID companyId) {
        // computeIfAbsent builds the default map only for a company with no stats yet and stores
        // it, so later calls mutate that same map in place. Both reset timestamps start at
        // creation time, so a new company's first weekly reset comes seven days later.
        return companyStats.computeIfAbsent(companyId, k -> {
            Map<String, Object> stats = new HashMap<>();
            stats.put("totalInvoices", 0);
            stats.put("totalEarned", 0.0);
            stats.put("weeklyEarned", 0.0);
            stats.put("monthlyEarned", 0.0);
            stats.put("lastWeekReset", System.currentTimeMillis());
            stats.put("lastMonthReset", System.currentTimeMillis());
            stats.put("recentInvoices", 0);
            stats.put("earningsHistory", new HashMap<String, Double>());
            return stats;
        });
    }

    public void recordInvoiceCreated(UUID companyId) {
        Map<String, Object> stats = getOrCreateStats(companyId);
        // getOrDefault keeps this working for maps loaded from JSON that lack a key, and reading
        // through Number accepts whichever numeric type the map holds.
        stats.put("totalInvoices", ((Number) stats.getOrDefault("totalInvoices", 0)).intValue() + 1);
        stats.put("recentInvoices", ((Number) stats.getOrDefault("recentInvoices", 0)).intValue() + 1);
    }

    public void recordPayment(UUID companyId, double amount, String payerName) {
        Map<String, Object> stats = getOrCreateStats(companyId);
        
        double totalEarned = ((Number) stats.getOrDefault("totalEarned", 0.0)).doubleValue();
        stats.put("totalEarned", totalEarned + amount);
        
        // Windows run from the last reset, not from calendar weeks: 7 days is 604,800,000 ms.
        // Example: with the last reset eight days ago, weeklyEarned is zeroed, the timestamp moves
        // to now, and this payment becomes the new week's first amount.
        long lastWeekReset = ((Number) stats.getOrDefault("lastWeekReset", 0L)).longValue();
        if (System.currentTimeMillis() - lastWeekReset > 7 * 24 * 60 * 60 * 1000L) {
            stats.put("weeklyEarned", 0.0);
            stats.put("lastWeekReset", System.currentTimeMillis());
        }
        double weeklyEarned = ((Number) stats.getOrDefault("weeklyEarned", 0.0)).doubleValue();
        stats.put("weeklyEarned", weeklyEarned + amount);
        
        long lastMonthReset = ((Number) stats.getOrDefault("lastMonthReset", 0L)).longValue();
        // 30 days is 2,592,000,000 ms, beyond the int range; the L on 1000L makes the last
        // multiplication long so the value does not wrap.
        if (System.currentTimeMillis() - lastMonthReset > 30 * 24 * 60 * 60 * 1000L) {
            stats.put("monthlyEarned", 0.0);
            stats.put("lastMonthReset", System.currentTimeMillis());
        }
        double monthlyEarned = ((Number) stats.getOrDefault("monthlyEarned", 0.0)).doubleValue();
        stats.put("monthlyEarned", monthlyEarned + amount);
        
        // Totals are grouped by payer name; when no history exists a fresh map is created and
        // written back below so the next call finds it.
        Map<String, Double> earningsHistory = (Map<String, Double>) stats.getOrDefault("earningsHistory", new HashMap<String, Double>());
        double currentEarnings = earningsHistory.getOrDefault(payerName, 0.0);
        earningsHistory.put(payerName, currentEarnings + amount);
        stats.put("earningsHistory", earningsHistory);
    }

    /**
     * Returns a shallow copy with an extra topEarners key, so changing keys in the result leaves
     * the stored stats alone, though the nested history map is still shared.
     */
    public Map<String, Object> getCompanyStats(UUID companyId) {
        Map<String, Object> stats = getOrCreateStats(companyId);
        Map<String, Object> result = new HashMap<>(stats);
        
        Map<String, Double> earningsHistory = (Map<String, Double>) stats.getOrDefault("earningsHistory", new HashMap<String, Double>());
        List<Map.Entry<String, Double>> sorted = new ArrayList<>(earningsHistory.entrySet());
        // Sorts descending by amount and keeps at most five. Example: {A=50, B=120, C=10} gives B,
        // A, C; with fewer than five payers all of them are returned.
        sorted.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        result.put("topEarners", sorted.stream().limit(5).toList());
        
        return result;
    }

    private void loadCompanies() {
        if (!companiesFile.exists()) {
            return;
        }

        try (Reader reader = new FileReader(companiesFile)) {
            Type type = new TypeToken<Map<String, Company>>() {}.getType();
            Map<String, Company> data = gson.fromJson(reader, type);
            
            if (data != null) {
                // Each company goes into all three indexes; if a player appears in two companies,
                // whichever is read later wins the playerCompanies entry.
                for (Company company : data.values()) {
                    companies.put(company.getId(), company);
                    companyNames.put(company.getName().toLowerCase(), company.getId());
                    playerCompanies.put(company.getOwner(), company.getId());
                    for (UUID employeeId : company.getEmployees().keySet()) {
                        playerCompanies.put(employeeId, company.getId());
                    }
                }
            }
        } catch (IOException e) {
            plugin.logError("Failed to load companies", e);
        }
    }

    private void saveCompanies() {
        try {
            companiesFile.getParentFile().mkdirs();
            // Written as an object keyed by the id string; loadCompanies ignores these keys and
            // takes ids from the company objects.
            Map<String, Company> data = new HashMap<>();
            for (Company company : companies.values()) {
                data.put(company.getId().toString(), company);
            }
            
            try (Writer writer = new FileWriter(companiesFile)) {
                gson.toJson(data, writer);
            }
        } catch (IOException e) {
            plugin.logError("Failed to save companies", e);
        }
    }

    private void loadInvites() {
        if (!invitesFile.exists()) {
            return;
        }

        try (Reader reader = new FileReader(invitesFile)) {
            Type type = new TypeToken<Map<String, CompanyInvite>>() {}.getType();
            Map<String, CompanyInvite> data = gson.fromJson(reader, type);
            
            if (data != null) {
                for (CompanyInvite invite : data.values()) {
                    // Re-keyed by the player id stored inside each invite rather than by the JSON
                    // key.
                    invites.put(invite.getPlayerId(), invite);
                }
            }
        } catch (IOException e) {
            plugin.logError("Failed to load invites", e);
        }
    }

    private void saveInvites() {
        try {
            invitesFile.getParentFile().mkdirs();
            Map<String, CompanyInvite> data = new HashMap<>();
            for (CompanyInvite invite : invites.values()) {
                data.put(invite.getPlayerId().toString(), invite);
            }
            
            try (Writer writer = new FileWriter(invitesFile)) {
                gson.toJson(data, writer);
            }
        } catch (IOException e) {
            plugin.logError("Failed to save invites", e);
        }
    }

    /**
     * Names are unique ignoring case, so "Acme" is refused when "ACME" exists. The owner is mapped
     * to the new company at once, replacing any earlier entry for that player.
     */
    public boolean createCompany(String name, UUID owner) {
        if (companyExists(name)) {
            return false;
        }

        Company company = new Company(name, owner);
        companies.put(company.getId(), company);
        companyNames.put(name.toLowerCase(), company.getId());
        playerCompanies.put(owner, company.getId());
        
        save();
        return true;
    }

    public boolean deleteCompany(UUID companyId) {
        Company company = companies.get(companyId);
        if (company == null) {
            return false;
        }

        // Unmaps the owner and every employee before the company is removed, since the company
        // object is needed to find them; pending invites to this company are dropped as well.
        playerCompanies.remove(company.getOwner());
        for (UUID employeeId : company.getEmployees().keySet()) {
            playerCompanies.remove(employeeId);
        }
        companyNames.remove(company.getName().toLowerCase());
        companies.remove(companyId);
        invites.entrySet().removeIf(entry -> entry.getValue().getCompanyId().equals(companyId));
        
        save();
        return true;
    }

    /**
     * Resolves the name case-insensitively and returns false when no company has it.
     */
    public boolean deleteCompanyByName(String name) {
        UUID companyId = companyNames.get(name.toLowerCase());
        if (companyId == null) {
            return false;
        }
        return deleteCompany(companyId);
    }

    public Company getCompany(UUID id) {
        return companies.get(id);
    }

    public Company getCompanyByName(String name) {
        UUID id = companyNames.get(name.toLowerCase());
        if (id == null) return null;
        return companies.get(id);
    }

    public boolean companyExists(String name) {
        return companyNames.containsKey(name.toLowerCase());
    }

    /**
     * Returns the live values view of the map, so it reflects later creates and deletes.
     */
    public Collection<Company> getAllCompanies() {
        return companies.values();
    }

    public int getCompanyCount() {
        return companies.size();
    }

    public UUID getPlayerCompanyId(UUID playerId) {
        return playerCompanies.get(playerId);
    }

    public Company getPlayerCompany(UUID playerId) {
        UUID companyId = playerCompanies.get(playerId);
        if (companyId == null) return null;
        return companies.get(companyId);
    }

    public boolean isPlayerInCompany(UUID playerId) {
        return playerCompanies.containsKey(playerId);
    }

    /**
     * Adds the employee to the company, points the player's index entry at it, then saves.
     */
    public void addEmployeeToCompany(Company company, UUID playerId, String role) {
        Employee employee = new Employee(playerId, role);
        company.addEmployee(employee);
        playerCompanies.put(playerId, company.getId());
        save();
    }

    /**
     * Removes the player from both the company and the player index, then saves.
     */
    public void removeEmployeeFromCompany(Company company, UUID playerId) {
        company.removeEmployee(playerId);
        playerCompanies.remove(playerId);
        save();
    }

    /**
     * True only when the player's recorded company equals companyId; false for a player with no
     * company.
     */
    public boolean isPlayerInCompany(UUID playerId, UUID companyId) {
        UUID playerCompanyId = playerCompanies.get(playerId);
        return playerCompanyId != null && playerCompanyId.equals(companyId);
    }

    /**
     * A new invite replaces any pending one for the same player.
     */
    public void createInvite(UUID companyId, UUID playerId) {
        CompanyInvite invite = new CompanyInvite(companyId, playerId);
        invites.put(playerId, invite);
        save();
    }

    public void removeInvite(UUID playerId) {
        invites.remove(playerId);
        save();
    }

    public CompanyInvite getInvite(UUID playerId) {
        return invites.get(playerId);
    }

    public boolean hasInvite(UUID playerId) {
        return invites.containsKey(playerId);
    }

    public Collection<CompanyInvite> getAllInvites() {
        return invites.values();
    }

    /**
     * Returns the backing map itself, so changes made by callers alter lookups directly.
     */
    public Map<UUID, UUID> getPlayerCompanies() {
        return playerCompanies;
    }
}
