% cotd(x): cotangent of x (degrees), cosd(x)/sind(x), element by element (cotd(90) is 0).
function y=cotd(x)
  y=cosd(x)./sind(x);
end
