package rank

/**
 * Any section of the store's home list (ListItem or TypedItem).
 */
interface RankEntity
