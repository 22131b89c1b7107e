// Stand-in for Minecraft's net.minecraft.commands.arguments.GameProfileArgument.
package net.minecraft.commands.arguments;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;

import java.util.Collection;
import java.util.List;

public class GameProfileArgument implements ArgumentType<String> {
    public static GameProfileArgument gameProfile() {
        return new GameProfileArgument();
    }

    public static Collection<GameProfile> getGameProfiles(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        String player = context.getArgument(name, String.class);
        GameProfile profile = context.getSource().getServer().getProfileCache().get(player).orElse(null);
        if (profile == null) {
            throw new CommandSyntaxException("That player does not exist");
        }
        return List.of(profile);
    }

    @Override
    public String parse(StringReader reader) {
        // Reads a bare name only; Minecraft's argument also accepts entity selectors such as @a.
        return reader.readUnquotedString();
    }
}
