// Stand-in for the server API's org.bukkit.Server: the players, the services,
// the plug-in manager and the scheduler of the console server in stubs/server. Players who
// have joined are remembered by name in usercache.txt in the server's folder, as a real
// server's user cache remembers them, and a player's id is the offline-mode id of the name.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final File userCache;
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final ServicesManager servicesManager = new ServicesManager();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    public Server(File folder, PrintStream out) {
        this.userCache = new File(folder, "usercache.txt");
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String level = record.getLevel() == Level.INFO ? "" : record.getLevel() + ": ";
                out.println(level + ChatColor.stripColor(record.getMessage()));
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(out);
                }
            }

            @Override
            public void flush() {
                out.flush();
            }

            @Override
            public void close() {
            }
        });
        try {
            if (userCache.exists()) {
                for (String name : Files.readAllLines(userCache.toPath(), StandardCharsets.UTF_8)) {
                    player(name).setPlayedBefore();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public PrintStream getOut() {
        return out;
    }

    public Logger getLogger() {
        return logger;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Player getPlayer(UUID id) {
        Player player = players.get(id);
        return player != null && player.isOnline() ? player : null;
    }

    public Player getPlayer(String name) {
        for (Player player : players.values()) {
            if (player.isOnline() && player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player player = players.get(id);
        return player != null ? player : new Player(this, null, id);
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        for (Player player : players.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return player(name);
    }

    /** The player of that name, online or not, with the id an offline-mode server gives it. */
    public Player player(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return players.computeIfAbsent(id, key -> new Player(this, name, key));
    }

    /** Brings the player online and, on a first join, adds the name to the user cache. */
    public Player join(String name) {
        Player player = player(name);
        player.setOnline(true);
        if (!player.hasPlayedBefore()) {
            player.setPlayedBefore();
            List<String> names = players.values().stream().filter(Player::hasPlayedBefore).map(Player::getName).toList();
            try {
                Files.write(userCache.toPath(), names, StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return player;
    }
}
