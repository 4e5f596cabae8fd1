// Stand-in for Minecraft 26.1 net.minecraft.world.food.Foods: only the members this project calls.
package net.minecraft.world.food;

public final class Foods {
    public static final FoodProperties CHICKEN = food(2, 0.3F);
    public static final FoodProperties COOKED_CHICKEN = food(6, 0.6F);

    private Foods() {
    }

    private static FoodProperties food(int nutrition, float saturationModifier) {
        return new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturationModifier).build();
    }
}
