// Stand-in for Vault's Chat service: the plug-in only asks that one exists.
package net.milkbowl.vault.chat;

public class Chat {
}
