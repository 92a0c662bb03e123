// Stand-in for the LikeButton library's OnLikeListener (com.github.like), written for this project:
// told when a LikeButton is tapped into the liked or the unliked state.
package com.github.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
