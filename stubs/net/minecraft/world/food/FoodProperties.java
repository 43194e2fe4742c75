// Stand-in for Minecraft's net.minecraft.world.food.FoodProperties.
package net.minecraft.world.food;

public record FoodProperties(int m_38744_, float m_38745_) {
}
