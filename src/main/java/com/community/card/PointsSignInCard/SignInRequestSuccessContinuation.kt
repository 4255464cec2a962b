package com.community.card.PointsSignInCard
