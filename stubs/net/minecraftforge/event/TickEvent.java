// Host stand-in.
package net.minecraftforge.event;

public class TickEvent {
    public enum Phase { START, END }

    public final Phase phase;

    public TickEvent(Phase phase) { this.phase = phase; }

    public static class RenderTickEvent extends TickEvent {
        /**
         * Carries no partial tick here.
         */
        public RenderTickEvent(Phase phase) { super(phase); }
    }
}
