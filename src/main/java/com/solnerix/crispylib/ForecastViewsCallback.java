/*
 * Fills a block of lottery result views when a Retrofit call for a draw result completes. The
 * constructor captures eighteen views. On a usable response, onResponse makes them all visible and
 * writes the draw date as Korean text. It then picks a coloured background for each of seven ball
 * icons from the number's range. Last, it writes the six drawn numbers and the bonus number as
 * text. Failures are ignored, so the views keep whatever state they had before the call.
 */
package com.solnerix.crispylib;

import android.view.View;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ForecastViewsCallback implements Callback<LottoScreen.LottoResponse> {
    /**
     * The seven icons pair with the seven value texts by position: the first six show drawn
     * numbers one to six and the seventh shows the bonus number.
     */
    public final ShapeableImageView firstIcon;
    public final ShapeableImageView secondIcon;
    public final ShapeableImageView thirdIcon;
    public final ShapeableImageView fourthIcon;
    public final ShapeableImageView fifthIcon;
    public final ShapeableImageView sixthIcon;
    public final ShapeableImageView seventhIcon;
    public final MaterialTextView firstValueText;
    public final MaterialTextView secondValueText;
    public final MaterialTextView thirdValueText;
    public final MaterialTextView fourthValueText;
    public final MaterialTextView fifthValueText;
    public final MaterialTextView sixthValueText;
    public final MaterialTextView seventhValueText;
    /**
     * The two badge texts and the badge image are only made visible here; this callback never sets
     * their text or image.
     */
    public final MaterialTextView firstBadge;
    public final MaterialTextView secondBadge;
    public final ShapeableImageView thirdBadge;
    /**
     * Receives the formatted draw date and is left untouched when null.
     */
    public final MaterialTextView dateText;

    /**
     * Arguments arrive in a fixed order: seven icons, seven value texts, two badge texts, the
     * badge image, then the date text. All but the first icon may be null, since onResponse checks
     * each of them before use. Swapping two arguments of the same type still compiles but shows
     * numbers in the wrong places.
     */
    public ForecastViewsCallback(ShapeableImageView shapeableImageView, ShapeableImageView shapeableImageView2, ShapeableImageView shapeableImageView3, ShapeableImageView shapeableImageView4, ShapeableImageView shapeableImageView5, ShapeableImageView shapeableImageView6, ShapeableImageView shapeableImageView7, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3, MaterialTextView materialTextView4, MaterialTextView materialTextView5, MaterialTextView materialTextView6, MaterialTextView materialTextView7, MaterialTextView materialTextView8, MaterialTextView materialTextView9, ShapeableImageView shapeableImageView8, MaterialTextView materialTextView10) {
        this.firstIcon = shapeableImageView;
        this.secondIcon = shapeableImageView2;
        this.thirdIcon = shapeableImageView3;
        this.fourthIcon = shapeableImageView4;
        this.fifthIcon = shapeableImageView5;
        this.sixthIcon = shapeableImageView6;
        this.seventhIcon = shapeableImageView7;
        this.firstValueText = materialTextView;
        this.secondValueText = materialTextView2;
        this.thirdValueText = materialTextView3;
        this.fourthValueText = materialTextView4;
        this.fifthValueText = materialTextView5;
        this.sixthValueText = materialTextView6;
        this.seventhValueText = materialTextView7;
        this.firstBadge = materialTextView8;
        this.secondBadge = materialTextView9;
        this.thirdBadge = shapeableImageView8;
        this.dateText = materialTextView10;
    }

    /**
     * The body is empty, so a failed call leaves no trace on screen and is not retried here.
     */
    @Override
    public final void onFailure(Call<LottoScreen.LottoResponse> call, Throwable t) {
    }

    /**
     * A non-2xx status also arrives here rather than in onFailure, which is why isSuccessful is
     * checked first.
     */
    @Override
    public final void onResponse(Call<LottoScreen.LottoResponse> call, Response<LottoScreen.LottoResponse> response) {
        // Assigned inside the condition so the code below works on the body that passed the
        // checks.
        LottoScreen.LottoResponse lottoResponse;
        // Nothing is touched unless the response is successful with a body and a draw date of at
        // least 10 characters; otherwise views stay as they were.
        if (response.isSuccessful() && response.body() != null && (lottoResponse = response.body()) != null && lottoResponse.getDrwNoDate() != null && lottoResponse.getDrwNoDate().length() != 0 && lottoResponse.getDrwNoDate().length() >= 10) {
            // The views are held in locals so the colour and text steps further down reuse the
            // same references. The first icon is used without a null check, so the caller must
            // pass a non-null view for it.
            ShapeableImageView shapeableImageView = this.firstIcon;
            shapeableImageView.setVisibility(View.VISIBLE);
            ShapeableImageView shapeableImageView2 = this.secondIcon;
            // Each remaining icon is checked for null, so a layout without it is simply skipped.
            if (shapeableImageView2 != null) {
                shapeableImageView2.setVisibility(View.VISIBLE);
            }
            ShapeableImageView shapeableImageView3 = this.thirdIcon;
            if (shapeableImageView3 != null) {
                shapeableImageView3.setVisibility(View.VISIBLE);
            }
            ShapeableImageView shapeableImageView4 = this.fourthIcon;
            if (shapeableImageView4 != null) {
                shapeableImageView4.setVisibility(View.VISIBLE);
            }
            ShapeableImageView shapeableImageView5 = this.fifthIcon;
            if (shapeableImageView5 != null) {
                shapeableImageView5.setVisibility(View.VISIBLE);
            }
            ShapeableImageView shapeableImageView6 = this.sixthIcon;
            if (shapeableImageView6 != null) {
                shapeableImageView6.setVisibility(View.VISIBLE);
            }
            ShapeableImageView shapeableImageView7 = this.seventhIcon;
            if (shapeableImageView7 != null) {
                shapeableImageView7.setVisibility(View.VISIBLE);
            }
            // Value texts are made visible here but receive their numbers only at the end of the
            // method.
            MaterialTextView materialTextView = this.firstValueText;
            if (materialTextView != null) {
                materialTextView.setVisibility(View.VISIBLE);
            }
            MaterialTextView materialTextView2 = this.secondValueText;
            if (materialTextView2 != null) {
                materialTextView2.setVisibility(View.VISIBLE);
            }
            MaterialTextView materialTextView3 = this.thirdValueText;
            if (materialTextView3 != null) {
                materialTextView3.setVisibility(View.VISIBLE);
            }
            MaterialTextView materialTextView4 = this.fourthValueText;
            if (materialTextView4 != null) {
                materialTextView4.setVisibility(View.VISIBLE);
            }
            MaterialTextView materialTextView5 = this.fifthValueText;
            if (materialTextView5 != null) {
                materialTextView5.setVisibility(View.VISIBLE);
            }
            MaterialTextView materialTextView6 = this.sixthValueText;
            if (materialTextView6 != null) {
                materialTextView6.setVisibility(View.VISIBLE);
            }
            MaterialTextView materialTextView7 = this.seventhValueText;
            if (materialTextView7 != null) {
                materialTextView7.setVisibility(View.VISIBLE);
            }
            // Badges are read through the View type because only their visibility changes.
            View view = this.firstBadge;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            View view2 = this.secondBadge;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
            View view3 = this.thirdBadge;
            if (view3 != null) {
                view3.setVisibility(View.VISIBLE);
            }
            // The visibility of the date text is not changed here; it only gets new text.
            View view4 = this.dateText;
            if (view4 != null) {
                StringBuilder sb = new StringBuilder();
                String drwNoDate = lottoResponse.getDrwNoDate();
                // Expects a date shaped like "YYYY-MM-DD" and reads the fixed positions 0–4, 5–7
                // and 8–10, skipping the separators at indexes 4 and 7. For example "YYYY-MM-DD"
                // becomes "YYYY년 MM월 DD일 추첨".
                String substring = drwNoDate.substring(0, 4);
                // Dates shorter than 10 characters never reach here because of the guard above, so
                // these fixed substrings cannot run past the end of the string.
                String substring2 = lottoResponse.getDrwNoDate().substring(5, 7);
                String substring3 = lottoResponse.getDrwNoDate().substring(8, 10);
                sb.append(substring);
                sb.append("년 ");
                sb.append(substring2);
                sb.append("월 ");
                sb.append(substring3);
                sb.append("일 추첨");
                ((MaterialTextView) view4).setText(sb.toString());
            }
            // Colour bands for the first number are 11 to 20 yellow, 21 to 30 red, 31 to 40
            // purple, and above 40 green. A value of 10 or less matches no band and sets no image,
            // so the icon keeps the drawable it already had. For example, 25 fails the first test,
            // enters the else, and passes 20 < 25 ≤ 30, giving red.
            if (lottoResponse.getDrwtNo1() > 10 && lottoResponse.getDrwtNo1() <= 20) {
                shapeableImageView.setImageResource(R.drawable.forecast_yellow_rounded);
            } else {
                // The drawable id is read before its range test and is used only if that test
                // passes.
                int i4 = R.drawable.forecast_red_rounded;
                if (lottoResponse.getDrwtNo1() > 20 && lottoResponse.getDrwtNo1() <= 30) {
                    shapeableImageView.setImageResource(i4);
                } else {
                    int i5 = R.drawable.forecast_purple_rounded;
                    if (lottoResponse.getDrwtNo1() > 30 && lottoResponse.getDrwtNo1() <= 40) {
                        shapeableImageView.setImageResource(i5);
                    } else if (lottoResponse.getDrwtNo1() > 40) {
                        shapeableImageView.setImageResource(R.drawable.forecast_green_rounded);
                    }
                }
            }
            // The second number uses the same bands. When the icon is null, a value in a band
            // still selects that branch and then does nothing, so a null icon never falls through
            // to another band.
            if (lottoResponse.getDrwtNo2() > 10 && lottoResponse.getDrwtNo2() <= 20) {
                if (shapeableImageView2 != null) {
                    shapeableImageView2.setImageResource(R.drawable.forecast_yellow_rounded);
                }
            } else {
                int i6 = R.drawable.forecast_red_rounded;
                if (lottoResponse.getDrwtNo2() > 20 && lottoResponse.getDrwtNo2() <= 30) {
                    if (shapeableImageView2 != null) {
                        shapeableImageView2.setImageResource(i6);
                    }
                } else {
                    int i7 = R.drawable.forecast_purple_rounded;
                    if (lottoResponse.getDrwtNo2() > 30 && lottoResponse.getDrwtNo2() <= 40) {
                        if (shapeableImageView2 != null) {
                            shapeableImageView2.setImageResource(i7);
                        }
                    } else if (lottoResponse.getDrwtNo2() > 40 && shapeableImageView2 != null) {
                        // The green test folds the null check into its condition, with the same
                        // effect as the nested checks above.
                        shapeableImageView2.setImageResource(R.drawable.forecast_green_rounded);
                    }
                }
            }
            // The third number uses the same bands; for example, 40 is purple since 40 ≤ 40, while
            // 41 is green.
            if (lottoResponse.getDrwtNo3() > 10 && lottoResponse.getDrwtNo3() <= 20) {
                if (shapeableImageView3 != null) {
                    shapeableImageView3.setImageResource(R.drawable.forecast_yellow_rounded);
                }
            } else {
                int i8 = R.drawable.forecast_red_rounded;
                if (lottoResponse.getDrwtNo3() > 20 && lottoResponse.getDrwtNo3() <= 30) {
                    if (shapeableImageView3 != null) {
                        shapeableImageView3.setImageResource(i8);
                    }
                } else {
                    int i9 = R.drawable.forecast_purple_rounded;
                    if (lottoResponse.getDrwtNo3() > 30 && lottoResponse.getDrwtNo3() <= 40) {
                        if (shapeableImageView3 != null) {
                            shapeableImageView3.setImageResource(i9);
                        }
                    } else if (lottoResponse.getDrwtNo3() > 40 && shapeableImageView3 != null) {
                        shapeableImageView3.setImageResource(R.drawable.forecast_green_rounded);
                    }
                }
            }
            // For the fourth number, the boundary values 10, 20, 30 and 40 belong to the lower
            // band, so 20 is yellow and 10 gets no image.
            if (lottoResponse.getDrwtNo4() > 10 && lottoResponse.getDrwtNo4() <= 20) {
                if (shapeableImageView4 != null) {
                    shapeableImageView4.setImageResource(R.drawable.forecast_yellow_rounded);
                }
            } else {
                int i10 = R.drawable.forecast_red_rounded;
                if (lottoResponse.getDrwtNo4() > 20 && lottoResponse.getDrwtNo4() <= 30) {
                    if (shapeableImageView4 != null) {
                        shapeableImageView4.setImageResource(i10);
                    }
                } else {
                    int i11 = R.drawable.forecast_purple_rounded;
                    if (lottoResponse.getDrwtNo4() > 30 && lottoResponse.getDrwtNo4() <= 40) {
                        if (shapeableImageView4 != null) {
                            shapeableImageView4.setImageResource(i11);
                        }
                    } else if (lottoResponse.getDrwtNo4() > 40 && shapeableImageView4 != null) {
                        shapeableImageView4.setImageResource(R.drawable.forecast_green_rounded);
                    }
                }
            }
            // The fifth number uses the same bands and null handling as the second.
            if (lottoResponse.getDrwtNo5() > 10 && lottoResponse.getDrwtNo5() <= 20) {
                if (shapeableImageView5 != null) {
                    shapeableImageView5.setImageResource(R.drawable.forecast_yellow_rounded);
                }
            } else {
                int i12 = R.drawable.forecast_red_rounded;
                if (lottoResponse.getDrwtNo5() > 20 && lottoResponse.getDrwtNo5() <= 30) {
                    if (shapeableImageView5 != null) {
                        shapeableImageView5.setImageResource(i12);
                    }
                } else {
                    int i13 = R.drawable.forecast_purple_rounded;
                    if (lottoResponse.getDrwtNo5() > 30 && lottoResponse.getDrwtNo5() <= 40) {
                        if (shapeableImageView5 != null) {
                            shapeableImageView5.setImageResource(i13);
                        }
                    } else if (lottoResponse.getDrwtNo5() > 40 && shapeableImageView5 != null) {
                        shapeableImageView5.setImageResource(R.drawable.forecast_green_rounded);
                    }
                }
            }
            // For the sixth number, zero or negative values also fall below every band and leave
            // the icon as it is.
            if (lottoResponse.getDrwtNo6() > 10 && lottoResponse.getDrwtNo6() <= 20) {
                if (shapeableImageView6 != null) {
                    shapeableImageView6.setImageResource(R.drawable.forecast_yellow_rounded);
                }
            } else {
                int i14 = R.drawable.forecast_red_rounded;
                if (lottoResponse.getDrwtNo6() > 20 && lottoResponse.getDrwtNo6() <= 30) {
                    if (shapeableImageView6 != null) {
                        shapeableImageView6.setImageResource(i14);
                    }
                } else {
                    int i15 = R.drawable.forecast_purple_rounded;
                    if (lottoResponse.getDrwtNo6() > 30 && lottoResponse.getDrwtNo6() <= 40) {
                        if (shapeableImageView6 != null) {
                            shapeableImageView6.setImageResource(i15);
                        }
                    } else if (lottoResponse.getDrwtNo6() > 40 && shapeableImageView6 != null) {
                        shapeableImageView6.setImageResource(R.drawable.forecast_green_rounded);
                    }
                }
            }
            // The bonus number, not a seventh drawn number, colours the seventh icon.
            if (lottoResponse.getBonusNo() > 10 && lottoResponse.getBonusNo() <= 20) {
                if (shapeableImageView7 != null) {
                    shapeableImageView7.setImageResource(R.drawable.forecast_yellow_rounded);
                }
            } else {
                int i16 = R.drawable.forecast_red_rounded;
                if (lottoResponse.getBonusNo() > 20 && lottoResponse.getBonusNo() <= 30) {
                    if (shapeableImageView7 != null) {
                        shapeableImageView7.setImageResource(i16);
                    }
                } else {
                    int i17 = R.drawable.forecast_purple_rounded;
                    if (lottoResponse.getBonusNo() > 30 && lottoResponse.getBonusNo() <= 40) {
                        if (shapeableImageView7 != null) {
                            shapeableImageView7.setImageResource(i17);
                        }
                    } else if (lottoResponse.getBonusNo() > 40 && shapeableImageView7 != null) {
                        shapeableImageView7.setImageResource(R.drawable.forecast_green_rounded);
                    }
                }
            }
            // Numbers are written as plain decimal strings, so 7 shows as "7" with no leading
            // zero. The seventh text gets the bonus number, matching the seventh icon.
            if (materialTextView != null) {
                materialTextView.setText(String.valueOf(lottoResponse.getDrwtNo1()));
            }
            if (materialTextView2 != null) {
                materialTextView2.setText(String.valueOf(lottoResponse.getDrwtNo2()));
            }
            if (materialTextView3 != null) {
                materialTextView3.setText(String.valueOf(lottoResponse.getDrwtNo3()));
            }
            if (materialTextView4 != null) {
                materialTextView4.setText(String.valueOf(lottoResponse.getDrwtNo4()));
            }
            if (materialTextView5 != null) {
                materialTextView5.setText(String.valueOf(lottoResponse.getDrwtNo5()));
            }
            if (materialTextView6 != null) {
                materialTextView6.setText(String.valueOf(lottoResponse.getDrwtNo6()));
            }
            if (materialTextView7 != null) {
                materialTextView7.setText(String.valueOf(lottoResponse.getBonusNo()));
            }
        }
    }
}
