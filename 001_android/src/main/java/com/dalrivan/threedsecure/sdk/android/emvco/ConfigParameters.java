package com.dalrivan.threedsecure.sdk.android.emvco;

import android.util.Pair;

import com.dalrivan.threedsecure.sdk.android.emvco.exception.InvalidInputException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Represents the configuration parameters of this 3DSecure SDK. The configuration parameters
 * act as a container holding key-value pairs, each of them in a group addressed by a group key.
 * When adding a parameter, a {@code null} or empty group key addresses the default group, which
 * can also be addressed explicitly by the constant {@link ConfigParameters#DEFAULT_GROUP}.
 *
 * <p>The key-value pairs in this class are add-only; one can't replace a value of a key. Instead it
 * should be removed, then the replacing value can be registered.
 */
public class ConfigParameters implements Serializable {
    /**
     * Fixed serialVersionUID keeps serialized instances readable while the field layout is
     * unchanged.
     */
    private static final long serialVersionUID = 1340253417958153359L;

    public static final String DEFAULT_GROUP = "DEFAULT_GROUP";

    public static final String DS_REF_NO = "ds-refNo";

    public static final String DS_GROUP_NAME = "directory-server";

    public static final String LICENSE_PARAM_NAME = "license";

    /**
     * Each group is a list, so insertion order is kept and lookups scan linearly. Pair is not
     * serializable, so writeObject and readObject carry each pair as a two-element array.
     */
    private transient Map<String, List<Pair<String, String>>> groups;

    public ConfigParameters() {
        this.groups = new HashMap<>();
        // The default group always exists, so lookups of DEFAULT_GROUP never fail as missing.
        groups.put(DEFAULT_GROUP, new ArrayList<>());
    }

    /**
     * Adds a parameter that is grouped by the given group key.
     *
     * <p>Adding a parameter name that is already present in the group results in
     * {@code InvalidInputException}.
     *
     * @param groupKey The common key for addressing the group, or {@code null} or empty for using
     *                 the default group.
     * @param paramName The name of the parameter.
     * @param paramValue The value of the parameter.
     * @throws InvalidInputException When the given name is duplicate, {@code null}
     */
    public void addParam(String groupKey, String paramName, String paramValue) throws InvalidInputException {
        String parentKey;

        // Only addParam maps a null or empty key to the default group; the getters and removeParam
        // look up the key exactly as given.
        if (groupKey == null || groupKey.isEmpty()) {
            parentKey = DEFAULT_GROUP;
        } else {
            parentKey = groupKey;
        }

        // The group is created before the name check, so a rejected null name still leaves a new
        // empty group behind.
        if (!groups.containsKey(parentKey)) {
            groups.put(parentKey, new ArrayList<>());
        }
        List<Pair<String, String>> group = groups.get(parentKey);
        if (paramName == null) {
            throw new InvalidInputException("Given parameter name is null", null);
        } else {
            for (Pair<String, String> pair : group) {
                if (pair.first.equals(paramName)) {
                    throw new InvalidInputException("The parameter in the group is duplicate.", null);
                }
            }
        }
        group.add(new Pair<>(paramName, paramValue));
    }

    /**
     * Adds a parameter to the default group.
     *
     * <p>Any key name same with ones already present in the default group will cause
     * {@code InvalidInputException}.
     *
     * @param paramName The name of the parameter.
     * @param paramValue The value of the parameter.
     * @throws InvalidInputException When the given name is duplicate, {@code null}
     */
    public void addParam(String paramName, String paramValue) throws InvalidInputException {
        addParam(DEFAULT_GROUP, paramName, paramValue);
    }

    /**
     * Returns the group of key-value pairs commonly addressed by the group key.
     *
     * @param groupKey The key of the group.
     * @return The group key-value pairs.
     * @throws IllegalArgumentException When the group is absent.
     */
    public List<Pair<String, String>> getParamGroup(String groupKey) throws InvalidInputException {
        // Throws IllegalArgumentException, not InvalidInputException, for a missing or null key.
        // The list returned is the stored one, so additions made through it skip the duplicate
        // check.
        return Optional.ofNullable(this.groups.get(groupKey)).orElseThrow(() ->
            new IllegalArgumentException("No config group found."));
    }

    /**
     * Similar to {@link #getParamGroup(String)} but will return {@code null} on absent group.
     *
     * @param groupKey The key of the group.
     * @return The group key-value pairs or {@code null} when the group key is absent.
     */
    public List<Pair<String, String>> getNullableParamGroup(String groupKey) {
        return this.groups.get(groupKey);
    }

    /**
     * Returns the value in the key-value pair.
     *
     * @param groupKey The key of the group where sought key is in.
     * @param paramName The key of the key-value pair that is sought.
     * @return The sought value or {@code null} if not found the key from the group.
     * @throws InvalidInputException When the group is absent.
     */
    public String getParamValue(String groupKey, String paramName) throws InvalidInputException {
        // Returns the first match; a missing name and a stored null value both give null.
        List<Pair<String, String>> group = this.groups.get(groupKey);
        if (group == null) {
            throw new InvalidInputException("No config group found.", null);
        } else {
            for (Pair<String, String> pair : group) {
                if (pair.first.equals(paramName)) {
                    return pair.second;
                }
            }
            return null;
        }
    }

    /**
     * Returns the value in the key-value pair of the default group.
     *
     * @param paramName The key of the key-value pair that is sought.
     * @return The sought value or {@code null} if not found the key from the group.
     */
    public String getParamValue(String paramName) throws InvalidInputException {
        return getParamValue(DEFAULT_GROUP, paramName);
    }

    /**
     * Removes the sought parameter key from the group, if the group exists.
     *
     * @param groupKey The key of the group where the parameter key may exist.
     * @param paramName The key of parameter that shall be removed. Not null
     * @return The removed key as a string.
     * @throws InvalidInputException When the key appears to be {@code null}. Name must be given.
     */
    public String removeParam(String groupKey, String paramName) throws InvalidInputException {
        if (paramName == null) {
            throw new InvalidInputException("Parameter name is null");
        } else {
            // A missing group is ignored silently.
            List<Pair<String, String>> group = this.groups.get(groupKey);
            if (group != null) {
                group.removeIf(pair -> pair.first.equals(paramName));
            }
            return paramName;
        }
    }

    /**
     * The same method as {@link #removeParam(String, String)} but expects the default group as
     * the group referred by the given name.
     *
     * @param paramName The key of the parameter pair that shall be removed.
     * @return The removed key as a string.
     * @throws InvalidInputException When the key appears to be {@code null}. The name must be filled.
     */
    public String removeParam(String paramName) throws InvalidInputException {
        return removeParam(DEFAULT_GROUP, paramName);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        HashMap<String, ArrayList<String[]>> pairs = new HashMap<>();
        groups.forEach((key, group) -> pairs.put(key, group.stream()
                .map(pair -> new String[]{pair.first, pair.second})
                .collect(Collectors.toCollection(ArrayList::new))));
        out.writeObject(pairs);
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        groups = new HashMap<>();
        ((Map<String, List<String[]>>) in.readObject()).forEach((key, group) -> groups.put(key, group.stream()
                .map(pair -> new Pair<>(pair[0], pair[1]))
                .collect(Collectors.toCollection(ArrayList::new))));
    }
}
