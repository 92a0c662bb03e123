package app.util.regex

/**
 * Returns the group with the given [name], or `null` if there is none.
 * Throws [UnsupportedOperationException] if the collection doesn't support retrieving groups by name.
 */
@SinceKotlin("1.2")
public fun MatchGroupCollection.getNamedGroup(name: String): MatchGroup? = (this as? MatchNamedGroupCollection ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")).get(name)
