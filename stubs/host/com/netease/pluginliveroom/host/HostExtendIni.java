// Stands in for the host's EVVILIXService: reads the sections of the host's extend.ini from the small
// extend.ini beside this file.
package com.netease.pluginliveroom.host;

import com.netease.evvilix.publicservice.EVVILIXService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class HostExtendIni implements EVVILIXService {
    private final Map<String, Map<String, String>> sections = new HashMap<>();

    public HostExtendIni() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                HostExtendIni.class.getResourceAsStream("extend.ini"), StandardCharsets.UTF_8))) {
            Map<String, String> section = null;
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = new LinkedHashMap<>();
                    sections.put(line.substring(1, line.length() - 1).trim(), section);
                } else if (section != null && line.contains("=") && !line.startsWith(";") && !line.startsWith("#")) {
                    section.put(line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Map<String, String> getExtendIniProperty(String sectionName) {
        return sections.get(sectionName);
    }
}
