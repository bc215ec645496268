% polyval(p,x): value at x of the polynomial whose coefficients p run from the highest power
% down to the constant (polyval([1 0 -1],2) is 3); element by element on a vector x (Horner).
function y=polyval(p,x)
  y=0*x+p(1);
  for k=2:length(p)
    y=y.*x+p(k);
  end
end
