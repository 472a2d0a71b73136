// Stand-in for Minecraft 1.20.1's Property: equal by name, value class and allowed values, as in the host.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Objects;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;

    protected Property(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    public String getName() { return name; }
    public Class<T> getValueClass() { return valueClass; }
    public abstract List<T> getPossibleValues();

    @Override public boolean equals(Object o) {
        return o instanceof Property<?> p && p.name.equals(name) && p.valueClass.equals(valueClass)
                && p.getPossibleValues().equals(getPossibleValues());
    }
    @Override public int hashCode() { return Objects.hash(name, valueClass); }
    @Override public String toString() { return name; }
}
