// Stand-in for the server API's org.bukkit.World: only its game rules, kept as set.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public class World {

    private final Map<String, String> gameRules = new HashMap<>();

    public String getGameRuleValue(String rule) {
        return gameRules.get(rule);
    }

    public boolean setGameRuleValue(String rule, String value) {
        gameRules.put(rule, value);
        return true;
    }
}
